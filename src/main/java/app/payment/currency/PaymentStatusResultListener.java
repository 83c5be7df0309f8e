package app.payment.currency;

import app.api.request.ApiSession;
import app.payment.BillPayment;

import com.lorbelio.business.mobile.ui.payment.PaymentCameraActivity;

/**
 * A result listener for a bill payment analysed based on an image
 */
public class PaymentStatusResultListener implements ApiSession.ResultCallback {
    /**
     * @see PaymentCameraActivity
     */
    private final PaymentCameraActivity activity;

    /**
     * Constructor
     *
     * @param activity associated activity
     */
    public PaymentStatusResultListener(PaymentCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // got reference payment
        BillPayment payment = (BillPayment) result;
        // The result must be a BillPayment. When cannotParse is set, the rejection screen is shown
        // instead of finishing.
        if (!payment.cannotParse) {
            PaymentCameraActivity.finishWithResult(activity, payment);
        } else {
            PaymentCameraActivity.showRejectedResult(activity);
        }
    }
}
