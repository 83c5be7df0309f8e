package app.payment.currency;

import android.view.View;

import com.lorbelio.business.mobile.R;

/**
 * Represents a click listener to an inactive type in a fragment with payment type selection
 */
public class InactiveTypeClickListener implements View.OnClickListener {
    final private PaymentTypeSelectFragment fragment;

    /**
     * Constructor
     *
     * @param fragment associated fragment
     */
    public InactiveTypeClickListener(PaymentTypeSelectFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Only an info alert is shown. The tapped type is not passed to the selection listener.
     */
    @Override
    public void onClick(View v) {
        // inform user that payment type is disabled
        fragment.getCallbacks().showAlert(fragment.getActivity(), fragment.getFragmentManager(),
                fragment.getString(R.string.common_info),
                fragment.getString(R.string.create_payment_payment_type_inactive),
                null);
    }
}
