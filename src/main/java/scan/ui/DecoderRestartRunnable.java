/*
 * Runnable that reopens the camera on the given SurfaceHolder through CameraController.openCamera
 * once a handler or thread runs it.
 */
package scan.ui;

import android.view.SurfaceHolder;

public class DecoderRestartRunnable implements Runnable {
    public final CameraController decoder;
    public final SurfaceHolder holder;

    public DecoderRestartRunnable(CameraController decoder, SurfaceHolder holder) {
        this.decoder = decoder;
        this.holder = holder;
    }

    @Override
    public void run() {
        CameraController.openCamera(decoder, holder);
    }
}
