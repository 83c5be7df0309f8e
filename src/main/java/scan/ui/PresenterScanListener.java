package scan.ui;

import app.scan.res.ScanListener;
import app.scan.res.ScanResult;

/**
 * Listener of the presenter's page: ends the timeout, beeps on a result and passes the outcome to
 * the host's listener.
 */
public class PresenterScanListener implements ScanListener {
    public final ScanPresenter presenter;

    public PresenterScanListener(ScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(ScanResult result) {
        CameraController camera = presenter.camera;
        if (camera != null) {
            if (camera.timeoutController != null) {
                camera.timeoutController.release();
            }
            camera.soundPlayer.play();
        }
        presenter.callback.onResult(result);
    }

    @Override
    public void onCancel() {
        CameraController camera = presenter.camera;
        if (camera != null && camera.timeoutController != null) {
            camera.timeoutController.release();
        }
        presenter.callback.onCancel();
    }
}
