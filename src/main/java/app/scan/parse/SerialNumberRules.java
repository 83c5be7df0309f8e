/*
 * Extracts an eight-digit serial number from a box in the middle of the frame with Helvetica bold
 * fonts. The box shares its left edge at 9/29 of the width with the ExpiryDateRules box but sits
 * lower. validate removes spaces, takes the first eight-digit run and returns it only through
 * CheckedRules.validateOrNull, so the ResultVoter decides. isSupported, inherited from
 * CheckedRules, calls validate.
 */
package app.scan.parse;

import android.graphics.Rect;

import app.scan.core.ScanConfig;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SerialNumberRules extends CheckedRules {
    final static String LOG_TAG = SerialNumberRules.class.getSimpleName();

    public SerialNumberRules() {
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
        int maxWidth = (int) (frame.width() * 0.16666667f * 1.1f);
        // For a width of 1450, left is 1450*9/29 = 450.
        int left = frame.left + frame.width() * 9 / 29;

        int maxHeight = (int) (frame.height() * 0.075f * 1.1f);
        // For a height of 660 at top 0, top is 0.5251515*660 = 346.6, truncated to 346.
        int top = (int) (frame.top + frame.height() * 0.5251515f);

        return new Rect(left, top, left + maxWidth, top + maxHeight);
    }

    @Override
    public Rect getBounds(Rect frame) {
        return getDecodeRect(frame);
    }

    // eight digits, optionally surrounded by a non-digit
    public static final Pattern serialPattern = Pattern.compile(

                    "\\D?(\\d{8})\\D?",
            Pattern.CASE_INSENSITIVE
    );

    @Override
    public String validate(String fromScanner, ScanPart scanPart) {
        // The part check comes before the null check, so null input with another part still
        // throws.
        if (scanPart != ScanPart.ALL) {
            throw new RuntimeException("SerialNumber codes are scanned as a whole:" + fromScanner + ", " + scanPart);
        }

        // attempt to extract code
        String prevalidated = null;

        // Null becomes empty text, so the voter is fed a null result instead of the method
        // stopping here.
        if (fromScanner == null) {
            fromScanner = "";
        }
        fromScanner = fromScanner.replace(" ", "");

        if (prevalidated == null) {
            fromScanner = fromScanner.replace(" ", "");
            Matcher m = serialPattern.matcher(fromScanner);

            if (m.find()) {
                // Group 1 holds the eight digits only: "A12345678B" yields "12345678", and the
                // run "123456789" yields "12345678".
                prevalidated = m.group(1);
            }
        }

        // With no match, null is passed to the voter, and the method returns null.
        return validateOrNull(prevalidated);
    }
}
