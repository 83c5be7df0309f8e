package app.payment.currency;

import app.api.request.ApiSession;
import app.payment.KidTransfer;

import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;

/**
 * A listener for a transfer analysed based on an image
 */
public class PaymentDataResultListener implements ApiSession.ResultCallback {
    private final PaymentCameraActivity activity;

    /**
     * constructor
     *
     * @param activity associated activity
     */
    public PaymentDataResultListener(PaymentCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // got info
        KidTransfer transfer = (KidTransfer) result;
        // The result must be a KidTransfer. An unparseable image shows the rejection screen
        // instead of returning a result.
        if (!transfer.cannotParse) {
            PaymentCameraActivity.finishWithResult(activity, transfer);
        } else {
            PaymentCameraActivity.showRejectedResult(activity);
        }

    }
}
