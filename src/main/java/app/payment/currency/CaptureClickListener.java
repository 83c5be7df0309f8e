package app.payment.currency;

import android.view.View;

import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;

/**
 * Represents a click listener to a capture button
 */
public class CaptureClickListener implements View.OnClickListener {
    // associated payment activity
    public final PaymentCameraActivity activity;
    /**
     * @param activity associated payment activity
     */
    public CaptureClickListener(PaymentCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * The button is disabled before focusing starts, so repeated taps cannot start a second
     * capture. If the surface is not ready, no capture starts.
     */
    @Override
    public void onClick(View v) {
        // disable capture button
        PaymentCameraActivity.getTakePictureButton(activity).setEnabled(false);

        // define callback
        AutoFocusPictureCallback callback = new AutoFocusPictureCallback(this);

        // check that surface is ready
        if (PaymentCameraActivity.isSurfaceReady(activity)) {
            // will call autofocus callback() when finished
            PaymentCameraActivity.getCamera(activity).autoFocus(callback);
        }
    }
}
