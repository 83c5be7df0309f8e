/*
 * Touch listener for the preview. On each finger-down it asks the autofocus manager to focus at
 * the touch point within the surface frame, when both the focus manager and surface holder exist.
 * It then always plays the presenter's focus animation at that point.
 */
package scan.ui;

import android.view.MotionEvent;
import android.view.View;

import app.scan.core.camera.CameraManager;

public class DecoderTouchListener implements View.OnTouchListener {

    public final CameraController decoder;

    public DecoderTouchListener(CameraController decoder) {
        this.decoder = decoder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            CameraManager cameraManager = CameraController.getCameraManager(decoder);
            // Either object can be null before the camera and surface are ready; the focus
            // animation below still runs in that case.
            if (cameraManager.autoFocusManager != null && cameraManager.surfaceHolder != null) {
                cameraManager.autoFocusManager.focusOnTouch(motionEvent, cameraManager.surfaceHolder.getSurfaceFrame());
            }
            // set focus animation
            ScanPresenter presenter = CameraController.getPresenter(decoder);
            presenter.animateFocus(motionEvent);

        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
