package scan.decode;

import app.scan.res.decode.DecodeConfig;
import app.scan.res.decode.DecoderType;

import java.util.ArrayList;

/**
 * The results of several decoders on the same frame.
 */
public class LinkedScanResult extends ScanResult {
    public final ArrayList<ScanResult> results;

    public LinkedScanResult(DecodeConfig target, ArrayList<ScanResult> results) {
        super(DecoderType.LINKED, target);
        this.results = results;
    }

    /**
     * The first result of the given decoder, or null.
     */
    public ScanResult getResult(DecoderType type) {
        for (ScanResult result : results) {
            if (result.type == type) {
                return result;
            }
        }
        return null;
    }
}
