/*
 * Recognises a six-digit day-month-year birth date in a fixed strip near the lower left of the
 * scanned frame, read with one ad-hoc license font. getDecodeRect and getBounds compute the same
 * rectangle, so the area decoded and the area reported match. validate removes spaces, takes the
 * first six-digit run and keeps it only when day and month are in range. isSupported turns that
 * result into a yes or no answer.
 */
package app.scan.parse;

import android.graphics.Rect;

import app.scan.core.ScanConfig;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BirthDateRules extends ReferenceCheckedRules {
    final static String LOG_TAG = BirthDateRules.class.getSimpleName();

    public BirthDateRules() {
        margin = 0.05f;
        widthScale = 0.0f;
    }

    @Override
    public float getWidthFactor(String any) {
        return ScanConfig.defaultWidthFactor;
    }

    @Override
    public Rect getDecodeRect(Rect frame) {
        // Front region starts at 1/14 of the width and 84% of the height

        int maxWidth = (int) (frame.width() * 0.16844054f);
        // For a 1400x720 frame at the origin, left is 1400/14 = 100, top is 0.84*720 = 604 after
        // truncation, the height is about 66 and the width is 1400*0.16844054, truncated to 235.
        int left = (int) (frame.left + frame.width() * 1.0f / 14.0f);
        int maxHeight = (int) (frame.height() * 3f/36f * 1.1f);
        int top = (int) (frame.top + 0.84f * frame.height());
        return new Rect(left, top, left + maxWidth, top + maxHeight);
    }

    @Override
    public Rect getBounds(Rect frame) {
        int maxWidth = (int) (frame.width() * 0.16844054f);
        int left = (int) (frame.left + frame.width() * 1.0f / 14.0f);
        int maxHeight = (int) (frame.height() * 3f/36f * 1.1f);
        int top = (int) (frame.top + 0.84f * frame.height());
        return new Rect(left, top, left + maxWidth, top + maxHeight);
    }

    // pattern front: DDMMYY
    public static final Pattern birthDatePattern = Pattern.compile("(\\d{2})(\\d{2})(\\d{2})", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean isSupported(String originalInput) {
        if(originalInput == null){
            return false;
        }
        String output = validate(originalInput, ScanPart.ALL);
        return output != null;
    }

    @Override
    public List<FontBundle> getFonts(){
        return Arrays.asList(FontBundle.DKDRIVERLICENSEPRE1997_ADHOC);
    }

    @Override
    public String validate(String input, ScanPart scanPart) {
        if(input == null) {
            return null;
        }
        // Any part other than ScanPart.ALL throws instead of returning null.
        if(scanPart != ScanPart.ALL) {
            throw new RuntimeException("Expiration dates are scanned as a whole:" + input + ", " + scanPart);
        }
        // Spaces are dropped first, so "12 05 80" is matched as "120580".
        input = input.replace(" ", "");

        String matchString = null;
        Matcher m = birthDatePattern.matcher(input);

        // find takes the first six-digit run anywhere in the text, so "x1205801" yields "120580".
        // Day 00 or month 13 gives null. Day is not checked against month, so "310280" passes.
        if(m.find()) {
            int day = Integer.parseInt(m.group(1));
            int month = Integer.parseInt(m.group(2));
            Integer.parseInt(m.group(3));

            if(month >= 1 && month <= 12 && day >=1 && day <= 31) {
                matchString = m.group(1) +
                        m.group(2) +
                        m.group(3);
            }
        }

        return matchString;
    }


}
