/*
 * Toggles the camera torch on each tap, records the new mode in the shared FlashMode.current and
 * swaps the flash button's icon to match.
 */
package scan.ui;

import android.view.View;

import app.scan.camera.FlashMode;
import app.scan.core.camera.CameraManager;
import app.scan.res.DrawableIds;

/**
 * Switches the torch on or off and shows the matching flash icon.
 */
public class FlashClickListener implements View.OnClickListener {
    public final ScanPresenter presenter;

    public FlashClickListener(ScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        CameraManager cameraManager = presenter.camera.cameraManager;
        // The new state is the opposite of what the camera reports, so each tap flips it.
        boolean on = !cameraManager.isTorchOn();
        FlashMode.current = on ? FlashMode.ON : FlashMode.OFF;
        cameraManager.setTorch(on);
        presenter.flashButton.setImageResource(on ? DrawableIds.icn_flash_on : DrawableIds.icn_flash_off);
    }
}
