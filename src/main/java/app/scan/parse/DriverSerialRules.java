/*
 * Extracts an eight-digit serial number from a strip at the lower left of the frame. validate
 * removes spaces, takes the first eight-digit run and passes it through
 * CheckedRules.validateOrNull. It returns a value only when the ResultVoter's addResult accepts
 * it. isSupported calls validate, so each non-null check is also a vote.
 */
package app.scan.parse;

import android.graphics.Rect;

import app.scan.core.ScanConfig;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DriverSerialRules extends CheckedRules {
    final static String LOG_TAG = DriverSerialRules.class.getSimpleName();

    public DriverSerialRules() {
        margin = 0.05f;
        widthScale = 0.0f;
    }

    @Override
    public float getWidthFactor(String any) {
        return ScanConfig.defaultWidthFactor;
    }

    @Override
    public Rect getDecodeRect(Rect frame){
        int maxWidth = (int) (frame.width() * 0.20352282f);
        int left = (int) (frame.left + frame.width() * 1.0f / 14.0f);
        // Evaluated left to right in integers: a height of 725 gives 725/12 = 60, then *3/3 = 60.
        int maxHeight = frame.height() * 1/12 * 3/3;
        // For a height of 720 at top 0, the strip starts at 0.96*720 = 691 after truncation.
        int top = (int) (frame.top + 0.96f * frame.height());
        return new Rect(left, top, left + maxWidth, top + maxHeight);
    }

    @Override
    public Rect getBounds(Rect frame){
        int maxWidth = (int) (frame.width() * 0.20352282f);
        int left = (int) (frame.left + frame.width() * 1.0f / 14.0f);
        int maxHeight = frame.height() * 1/12 * 3/3;
        int top = (int) (frame.top + 0.96f * frame.height());
        return new Rect(left, top, left + maxWidth, top + maxHeight);

    }

    // eight digits, optionally surrounded by a non-digit
    public static final Pattern serialPattern = Pattern.compile("\\D?(\\d{8})\\D?", Pattern.CASE_INSENSITIVE);

    @Override
    public boolean isSupported(String originalInput) {
        // Null returns here without reaching validate, so the voter is not fed.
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
        if(scanPart != ScanPart.ALL) {
            throw new RuntimeException("SerialNumber codes are scanned as a whole:" + input + ", " + scanPart);
        }
        input = input.replace(" ", "");

        String matchString = null;
        Matcher m = serialPattern.matcher(input);

        // Group 1 keeps only the eight digits, so "12345678X" yields "12345678".
        if(m.find())
            matchString = m.group(1);
        // A failed match still reaches the voter as null. validateOrNull returns null for it
        // either way.
        return validateOrNull(matchString);
    }

}
