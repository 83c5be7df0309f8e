package app.scan.res.ui;

import app.scan.res.decode.FrameListener;

/**
 * Hands the next decoded frame to a preview controller.
 */
public class PreviewFrameListener implements FrameListener {
    public final PreviewController owner;

    public PreviewFrameListener(PreviewController owner) {
        this.owner = owner;
    }
}
