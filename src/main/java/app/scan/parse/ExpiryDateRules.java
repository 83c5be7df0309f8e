/*
 * Recognises an expiry date written as day, month and four-digit year, in a box in the middle of
 * the frame, with Helvetica bold fonts. validate removes spaces, finds the first date shape,
 * range-checks it and returns the digits with separators removed. That result passes through the
 * ResultVoter via validateOrNull. isSupported, inherited from ReferenceCheckedRules, calls
 * validate, so each check is also a vote.
 */
package app.scan.parse;

import android.graphics.Rect;

import app.scan.core.ScanConfig;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpiryDateRules extends ReferenceCheckedRules {
    final static String LOG_TAG = ExpiryDateRules.class.getSimpleName();

    public ExpiryDateRules() {
        margin = 0.05f;
        widthScale = 0.0f;
    }

    @Override
    public List<FontBundle> getFonts() {
        return Arrays.asList(FontBundle.HELVETICA_BOLD, FontBundle.HELVETICA_BOLD_ADHOC);
    }

    @Override
    public float getWidthFactor(String any) {
        return ScanConfig.defaultWidthFactor;
    }

    @Override
    public Rect getDecodeRect(Rect frame) {
        int maxWidth = (int) (frame.width() * 0.18997756f * 1.1f);
        // Integer arithmetic: for a width of 1450, left is 1450*9/29 = 450.
        int left = frame.left + frame.width() * 9 / 29;

        int maxHeight = (int) (frame.height() * 0.075f * 1.1f);
        // For a height of 680, top is 680*15/34 = 300, the same row as the HelveticaFieldRules
        // box.
        int top = frame.top + frame.height() * (15) / 34;

        return new Rect(left, top, left + maxWidth, top + maxHeight);
    }

    @Override
    public Rect getBounds(Rect frame) {
        return getDecodeRect(frame);
    }

    // date as DD MM YYYY, with up to two separators between the parts
    public static final Pattern datePattern = Pattern.compile("(\\d{2})[\\D]{0,2}(\\d{2})[\\D]{0,2}(\\d{4})", Pattern.CASE_INSENSITIVE);

    @Override
    public String validate(String s, ScanPart _unused) {
        if (_unused != ScanPart.ALL) {
            throw new RuntimeException("Expiration dates are scanned as a whole:" + s + ", " + _unused);
        } else if (s == null) {
            // Null becomes empty text, so the voter still receives a null result instead of the
            // method returning early.
            s = "";
        }
        String matchString = null;
        s = s.replace(" ", "");
        Matcher m = datePattern.matcher(s);

        if (m.find()) {
            int day = Integer.parseInt(m.group(1));
            int month = Integer.parseInt(m.group(2));
            int year = Integer.parseInt(m.group(3));

            // "31.12-2030" gives groups 31, 12 and 2030 and returns "31122030". The year bounds
            // are strict, so 1900 and 2199 are rejected.
            if (year > 1900 && year < 2199 && month >= 1 && month <= 12 && day >= 1 && day <= 31) {
                matchString = m.group(1) + m.group(2) + m.group(3);
            }
        }

        return  validateOrNull(validateOrNull(matchString));
    }
}
