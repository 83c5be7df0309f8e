/*
 * Accepts a line of a Danish passport machine-readable zone, read from the bottom eighth of the
 * frame with an OCR-B font. validate only checks the text against mrzPattern and returns the input
 * unchanged, and isSupported reduces that to a boolean. splitMrz pulls out the digit groups.
 * Decode and bounds regions both come from getBottomStrip.
 */
package app.scan.parse;

import android.graphics.Rect;

import app.scan.core.ScanConfig;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DkPassportRules extends FieldParser {
    final static String LOG_TAG = DkPassportRules.class.getSimpleName();

    public DkPassportRules() {
        margin = 0.05f;
    }

    @Override
    public float getWidthFactor(String code) {
        return ScanConfig.defaultWidthFactor;
    }

    // Danish machine-readable zone line
    public static final Pattern mrzPattern =
            Pattern.compile(
                    "^(\\d{10})(DNK)(\\d{7})[FM]{1}(\\d{6})(\\d{1})(\\d{6})<{1}(\\d{4})<{3}(\\d{2})",
                    Pattern.CASE_INSENSITIVE);

    // Splits the MRZ line into its first seven groups; entries stay null if it does not match
    public static String[] splitMrz(String mrzStr){

        // The seven slots take groups 1 to 7 in order. The final two-digit group must match but is
        // not returned.
        String[] mrzParts = new String[7];
        Matcher m = mrzPattern.matcher(mrzStr);

        // The ^ anchor means the match must start at the beginning of the text. If nothing
        // matches, all seven entries stay null, so callers must check each one.
        if(m.find()) {
            mrzParts[0] = m.group(1);
            mrzParts[1] = m.group(2);
            mrzParts[2] = m.group(3);
            mrzParts[3] = m.group(4);
            mrzParts[4] = m.group(5);
            mrzParts[5] = m.group(6);
            mrzParts[6] = m.group(7);
        }
        return mrzParts;
    }

    @Override
    public Rect getDecodeRect(Rect frame) {
        return getBottomStrip(frame);

    }

    @Override
    public Rect getBounds(Rect frame) {
        return  getBottomStrip(frame);

    }

    @Override
    public boolean isSupported(String scannedCode) {
        String output = null;
        if (scannedCode != null) {
            output = validate(scannedCode, ScanPart.ALL);
        }

        return output != null;

    }

    @Override
    public List<FontBundle> getFonts() {
        return Arrays.asList(FontBundle.OCRB_DK_PASSPORT);
    }

    @Override
    public String validate(String rawResult, ScanPart scanPart) {
        if(rawResult == null){
            return null;
        }
        if(scanPart != ScanPart.ALL ){
            throw new RuntimeException("DK codes are scanned as a whole:" + rawResult + ", " + scanPart);
        }

        String output = null;
        // A match only has to cover the start of the text. Anything after it stays in the output,
        // because the whole rawResult is returned.
        Matcher m = mrzPattern.matcher(rawResult);
        if (m.find()) {
            output = rawResult;
        }

        return output;
    }


    // Bottom eighth of the frame, full width
    public final Rect getBottomStrip(Rect frame) {
        int maxWidth = frame.width();
        int left = frame.left;
        int bottom = frame.bottom;
        // Integer division: with a frame height of 803 and bottom at 803, eighth is 100 and the
        // strip runs from 703 to 803.
        int eighth = frame.height()/8;

        return new Rect(left, bottom - eighth, left + maxWidth, bottom);
    }

}
