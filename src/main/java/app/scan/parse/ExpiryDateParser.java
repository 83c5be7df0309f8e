/*
 * Reads an expiry date written as year, month and day, with optional single separators, from a
 * fixed rect of the frame. validate strips spaces and checks the ranges. When referenceSsn is set,
 * it also rejects a date at which a holder aged 70 or younger today would be over 70. The
 * surviving eight-digit string goes through validateOrNull, and getDecodeRect and getBounds
 * compute the same rect.
 */
package app.scan.parse;

import android.graphics.Rect;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpiryDateParser extends ReferenceCheckedRules{
    private final static String TAG = ExpiryDateParser.class.getSimpleName();

    public static final Pattern expiryPattern = Pattern.compile("(\\d{4})[\\D]?(\\d{2})[\\D]?(\\d{2})", Pattern.CASE_INSENSITIVE);

    {
        this.margin = 0.05f;
        // Overrides the ScanConfig.scale default that FieldParser gives widthScale.
        widthScale = 0;
    }

    public ExpiryDateParser() {}

    @Override
    public Rect getDecodeRect(Rect region) {
        // For a 1000x600 frame at the origin, w is 223, l 428, h 50 and t 281, giving (428, 281,
        // 651, 331).
        int w = (int)(region.width() * 0.20344053f * 1.1f);
        int l = region.left + region.width() * 3 / 7;
        int h = (int) (region.height() * 0.083333336f);
        int t = (int) (region.height() * 0.46875f + region.top);
        return new Rect(l, t, l + w, t + h);
    }

    @Override
    public Rect getBounds(Rect region) {
        int w = (int)(region.width() * 0.20344053f * 1.1f);
        int l = region.left + region.width() * 3 / 7;
        int h = (int) (region.height() * 0.083333336f);
        int t = (int) (region.height() * 0.46875f + region.top);
        return new Rect(l, t, l + w, t + h);
    }

    @Override
    public List<FontBundle> getFonts() {
        return Arrays.asList(FontBundle.FUTURA_CONDENSED_MEDIUM, FontBundle.FUTURA_MEDIUM, FontBundle.FUTURA_CONDENSED_MEDIUM_ADHOC);
    }

    @Override
    public String validate(String input, ScanPart part) {
        // The part check comes first, so even null input throws for any part other than ALL. Null
        // with ALL becomes an empty string and finds no match.
        if (part != ScanPart.ALL) {
            throw new RuntimeException("Expiration dates are scanned as a whole:" + input + ", " + part);
        }
        String expiryDate = null;
        String normalized = input == null ? "" : input;
        normalized = normalized.replace(" ", "");
        Matcher m = expiryPattern.matcher(normalized);
        if (m.find()) {
            boolean validDate = true;
            int year = Integer.parseInt(m.group(1));
            int month = Integer.parseInt(m.group(2));
            int day = Integer.parseInt(m.group(3));
            // Day is only checked against 1 to 31, whatever the month.
            if (year <= 1900 || year >= 2199 || month < 1 || month > 12 || day < 1 ||
                    day > 31) {
                validDate = false;
            }
            if (validDate) {
                // Separators are dropped, so "2025-07-31" becomes "20250731".
                expiryDate = m.group(1) + m.group(2) + m.group(3);
                if (referenceSsn != null) {
                    // birth date from the first six digits (DDMMYY) of the reference number
                    int d = Integer.parseInt(referenceSsn.substring(0, 2));
                    int m1 = Integer.parseInt(referenceSsn.substring(2, 4)) - 1;
                    int y = Integer.parseInt(referenceSsn.substring(4, 6)) + 1900;
                    Calendar birthdate = Calendar.getInstance();
                    birthdate.set(y, m1, d, 12, 0);
                    Calendar expiry = Calendar.getInstance();
                    expiry.set(year, month - 1, day, 12, 0);
                    int ageAtScan = yearsBetween(birthdate, Calendar.getInstance());
                    int ageAtExpiration = yearsBetween(birthdate, expiry);
                    // For a holder born 15 March 1955 with expiry 1 April 2026, the age at expiry
                    // is 71, so the date is rejected if yearsBetween gives 70 or less for today.
                    if (ageAtScan <= 70 && ageAtExpiration > 70) {
                        validDate = false;
                    }
                }
                if (!validDate) {
                    expiryDate = null;
                }
            }
        }
        return validateOrNull(expiryDate);
    }

    @Override
    public float getWidthFactor(String digits) {
        return 0.67f;
    }

    /**
     * Counts full years, one fewer when d2's month and day come before d1's, so 15 March 1955 to
     * 14 March 2025 gives 69.
     */
    public final int yearsBetween(Calendar d1, Calendar d2) {
        int y = d2.get(Calendar.YEAR) - d1.get(Calendar.YEAR);
        if (d2.get(Calendar.MONTH) < d1.get(Calendar.MONTH) ||
                (d2.get(Calendar.MONTH) == d1.get(Calendar.MONTH) &&
                        d2.get(Calendar.DAY_OF_MONTH) < d1.get(Calendar.DAY_OF_MONTH))) {
            y--;
        }
        return y;
    }

}
