package app.payment.currency;

import app.api.request.ApiSession;
import app.payment.ReferenceTransfer;

import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;

/**
 * A result listener for a reference transfer analysed based on an image
 */
public class PaymentOptionResultListener implements ApiSession.ResultCallback {
    /**
     * @see PaymentCameraActivity
     */
    private final PaymentCameraActivity activity;

    /**
     * constructor
     *
     * @param activity associated activity
     */
    public PaymentOptionResultListener(PaymentCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // got option
        ReferenceTransfer transfer = (ReferenceTransfer) result;
        // The result must be a ReferenceTransfer. When cannotParse is set, the rejection screen is
        // shown and the activity does not finish.
        if (!transfer.cannotParse) {
            PaymentCameraActivity.finishWithResult(activity, transfer);
        } else {
            PaymentCameraActivity.showRejectedResult(activity);
        }

    }
}
