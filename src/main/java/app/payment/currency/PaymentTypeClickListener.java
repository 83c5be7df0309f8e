package app.payment.currency;

import android.view.View;

import app.payment.PaymentType;

/**
 * Represents a click handler of a fragment with selection of types
 */
public class PaymentTypeClickListener implements View.OnClickListener {
    final private PaymentTypeSelectFragment fragment;

    /**
     * Constructor
     *
     * @param fragment associated fragment
     */
    public PaymentTypeClickListener(PaymentTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // notify selection listener of type selection
        PaymentType paymentType = (PaymentType) v.getTag();
        // The tag is the PaymentType that the adapter sets on each child row; this listener is
        // attached only to active types.
        PaymentTypeSelectFragment.getTypeSelectedListener(fragment).onPaymentTypeSelected(fragment, paymentType);
    }
}
