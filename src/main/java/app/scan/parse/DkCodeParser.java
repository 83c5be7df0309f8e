/*
 * Validates a code line made of "+", a one- or two-digit prefix, up to sixteen optional digits and
 * a final run of seven or eight digits. validate handles only the whole-code part. It returns the
 * input unchanged when the prefix is in validPrefixes and, except for prefixes 01 and 73, the
 * middle digits pass CheckDigits.isValidLuhn. parseDkCode returns the three groups, and the rects
 * pass through unchanged.
 */
package app.scan.parse;

import android.graphics.Rect;

import app.scan.core.ScanConfig;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DkCodeParser extends FieldParser {

    private final static String TAG = DkCodeParser.class.getSimpleName();

    public static final Pattern dkPattern = Pattern.compile("\\+\\s*(\\d{1,2})\\s*[< ]?\\s*(\\d{0,16})?\\s*[\\+ ]?\\s*(\\d{7,8})\\s*<?", Pattern.CASE_INSENSITIVE);
    public static final String[] validPrefixes = new String[]{"01", "04", "15", "71", "73", "75"};

    {
        margin = 0.05f;
    }

    public DkCodeParser() {
    }

    public static String[] parseDkCode(String line1) {
        // Entries stay null when the line does not match.
        String[] values = new String[3];
        Matcher m = dkPattern.matcher(line1);
        if (m.find()) {
            values[0] = m.group(1);
            values[1] = m.group(2);
            values[2] = m.group(3);
        }
        return values;
    }

    @Override
    public Rect getBounds(Rect region) {
        return region;
    }

    @Override
    public boolean isSupported(String scanString) {
        return true;
    }

    @Override
    public String validate(String normalized, ScanPart part) {

        // Null input returns null before the part check, so it never throws.
        if (normalized == null) return null;

        if (part != ScanPart.ALL) {
            throw new RuntimeException("DK codes are scanned as a whole:" + normalized + ", " + part);
        }

        String format = null;
        
        Matcher m = dkPattern.matcher(normalized);

        if (m.find()) {

            // For "+71< 79927398713 +12345678<" the prefix is 71 and the middle digits pass Luhn,
            // so the whole string is returned. The same line with prefix 02 returns null.
            String prefix = m.group(1);
            // When the middle digits are absent, isValidLuhn receives null or an empty string and
            // returns false, so only prefixes 01 and 73 can pass.
            String digits = m.group(2);
            boolean validPrefix = false;
            for (String p : validPrefixes) {
                if (p.equals(prefix)) {
                    validPrefix = true;
                    break;
                }
            }
            // the Luhn check applies to all prefixes except 01 and 73
            boolean validCheckSum = ( prefix.equals("01") || prefix.equals("73") ) || CheckDigits.isValidLuhn(digits);

            if (validPrefix && validCheckSum) {
                format = normalized;
            }
        }
        return format;
    }

    @Override
    public float getWidthFactor(String digits) {
        return ScanConfig.defaultWidthFactor;
    }

    @Override
    public Rect getDecodeRect(Rect region) {
        return region;
    }

    @Override
    public List<FontBundle> getFonts() {
        return Arrays.asList(FontBundle.OCRB, FontBundle.ADHOCFONT01, FontBundle.ADHOCFONT02, FontBundle.ARIAL, FontBundle.NOFONTINDK);
    }

}
