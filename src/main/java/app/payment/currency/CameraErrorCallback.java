package app.payment.currency;

import app.api.request.ApiSession;

import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;

/**
 * an error callback for the API requests in the payment camera activity
 */
public class CameraErrorCallback implements ApiSession.ErrorCallback {
    private final PaymentCameraActivity activity;

    /**
     * Constructor
     *
     * @param activity associated activity
     */
    public CameraErrorCallback(PaymentCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        // finish does not end this method, so the error handling and preview reset below still
        // run.
        activity.finish();
        activity.getFlowController().showErrorCode(code, message);
        PaymentCameraActivity.resetPreviewMethods(activity);
    }
}
