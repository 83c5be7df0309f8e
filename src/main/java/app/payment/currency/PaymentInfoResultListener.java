package app.payment.currency;

import app.api.request.ApiSession;
import app.payment.DatedTransfer;

import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;

/**
 * A listener for payment information analysed based on an image
 */
public class PaymentInfoResultListener implements ApiSession.ResultCallback {
    /**
     * @see PaymentCameraActivity
     */
    private final PaymentCameraActivity activity;

    /**
     * constructor
     *
     * @param activity associated activity
     */
    public PaymentInfoResultListener(PaymentCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // got info
        DatedTransfer transfer = (DatedTransfer) result;
        // The result must be a DatedTransfer. When cannotParse is set, the rejection screen is
        // shown instead of finishing.
        if (!transfer.cannotParse) {
            PaymentCameraActivity.finishWithResult(activity, transfer);
        } else {
            PaymentCameraActivity.showRejectedResult(activity);
        }

    }
}
