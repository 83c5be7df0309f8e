package app.payment.currency;

import android.hardware.Camera;

import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;

/**
 * A shutter callback for the payment camera
 */
public class CameraShutterListener implements Camera.ShutterCallback {
    /**
     * Constructs the callback
     * @param activity     the camera activity
     */
    public CameraShutterListener(PaymentCameraActivity activity) {

    }

    /**
     * Does nothing; the activity passed to the constructor is not kept.
     */
    @Override
    public void onShutter() {
    }
}
