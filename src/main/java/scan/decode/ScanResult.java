package scan.decode;

import app.scan.res.decode.DecodeConfig;
import app.scan.res.decode.DecoderType;

/**
 * Result of one decoder on one frame: the text read, whether it was found, the config that was
 * read, a score and the decode time; pixels holds the decoded image when it is to be shown.
 */
public class ScanResult {
    public final DecoderType type;
    public final DecodeConfig target;
    public String text;
    public boolean found;
    public float score;
    public long decodeTime;
    public int[] pixels;

    public ScanResult(DecoderType type, DecodeConfig target) {
        this.type = type;
        this.target = target;
    }
}
