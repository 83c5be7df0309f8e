package app.payment.currency;

import android.hardware.Camera;

import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;

/**
 * An autofocus callback to be attached to an autofocus in the capture click listener
 */
public class AutoFocusPictureCallback implements Camera.AutoFocusCallback {
    /**
     * @see CaptureClickListener
     */
    final private CaptureClickListener captureClick;

    /**
     * constructor
     *
     * @param listener associated capture click listener
     */
    public AutoFocusPictureCallback(CaptureClickListener listener) {
        this.captureClick = listener;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        // Takes the picture whether or not focusing succeeded. All three callbacks come from the
        // activity.
        camera.takePicture(
                PaymentCameraActivity.getShutterCallback(captureClick.activity),
                PaymentCameraActivity.getRawPictureCallback(captureClick.activity),
                PaymentCameraActivity.getJpegPictureCallback(captureClick.activity));
    }
}
