/*
 * Reads an eight-digit serial number from a fixed rect placed just below the ExpiryDateParser
 * rect, sharing its left edge. validate strips spaces and passes the first eight consecutive
 * digits, or null when there are none, through validateOrNull. Parts other than ALL throw.
 */
package app.scan.parse;

import android.graphics.Rect;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SerialNumberParser extends CheckedRules {
    private static final String TAG = SerialNumberParser.class.getSimpleName();

    /**
     * find takes the first eight digits of a longer run, so "AB123456789" yields 12345678.
     */
    public static final Pattern serialPattern = Pattern.compile("\\D?(\\d{8})\\D?", Pattern.CASE_INSENSITIVE);

    {
        this.margin = 0.05f;
        // Replaces the ScanConfig.scale default from FieldParser.
        widthScale = 0;
    }

    public SerialNumberParser() {
    }

    @Override
    public Rect getDecodeRect(Rect region) {
        // For a 1000x600 frame at the origin, w is 190, l 428, h 50 and t 332, giving (428, 332,
        // 618, 382).
        int w = (int) (region.width() * 0.17352282f * 1.1f);
        int l = region.left + region.width() * 3 / 7;
        int h = (region.height() * 3) / 36;
        int t = (int) (region.height() * 0.5533871f + region.top);
        return new Rect(l, t, l + w, t + h);
    }

    @Override
    public Rect getBounds(Rect region) {
        // Identical to getDecodeRect.
        int w = (int) (region.width() * 0.17352282f * 1.1f);
        int l = region.left + region.width() * 3 / 7;
        int h = (region.height() * 3) / 36;
        int t = (int) (region.height() * 0.5533871f + region.top);
        return new Rect(l, t, l + w, t + h);
    }

    @Override
    public List<FontBundle> getFonts() {
        return Arrays.asList(new FontBundle[]{FontBundle.FUTURA_CONDENSED_MEDIUM, FontBundle.FUTURA_MEDIUM, FontBundle.FUTURA_CONDENSED_MEDIUM_ADHOC});
    }

    @Override
    public String validate(String input, ScanPart part) {
        if (part != ScanPart.ALL) {
            throw new RuntimeException("SerialNumber codes are scanned as a whole:" + input + ", " + part);
        }
        String nnn = null;
        String normalized = input == null ? "" : input;
        normalized = normalized.replace(" ", "");
        if (normalized != null) {
            Matcher m = serialPattern.matcher(normalized);
            if (m.find()) {
                nnn = m.group(1);
            }
        }
        return validateOrNull(nnn);
    }

    @Override
    public float getWidthFactor(String digits) {
        return (float) 0.67;
    }
}
