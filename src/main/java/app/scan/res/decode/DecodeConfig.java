package app.scan.res.decode;

import android.graphics.Rect;

/**
 * Region of the card frame that one decoder reads: getDecodeRect gives the part of a frame to
 * decode, getBounds the part to outline on screen. Both are the whole frame unless overridden.
 */
public abstract class DecodeConfig {
    /**
     * Outline kept by a page that computes it once.
     */
    public Rect bounds;

    public Rect getDecodeRect(Rect frame) {
        return frame;
    }

    public Rect getBounds(Rect frame) {
        return frame;
    }
}
