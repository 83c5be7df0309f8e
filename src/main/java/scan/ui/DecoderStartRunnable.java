/*
 * Runnable that opens the camera on the given SurfaceHolder through CameraController.openCamera;
 * its body matches DecoderRestartRunnable's.
 */
package scan.ui;

import android.view.SurfaceHolder;

public class DecoderStartRunnable implements Runnable {
    public final CameraController decoder;
    public final SurfaceHolder holder;

    public DecoderStartRunnable(CameraController decoder, SurfaceHolder holder) {
        this.decoder = decoder;
        this.holder = holder;
    }

    @Override
    public void run() {
        CameraController.openCamera(decoder, holder);
    }
}
