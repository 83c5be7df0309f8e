package app.payment.currency;

import android.hardware.Camera;

import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;

/**
 * A picture callback that does nothing
 */
public class NullPictureCallback implements Camera.PictureCallback {
    /**
     * Constructor
     * @param activity associated activity
     */
    public NullPictureCallback(PaymentCameraActivity activity) {

    }
    /**
     * Ignores the picture data. The activity passed to the constructor is not kept.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera camera) {

        // do nothing
    }
}
