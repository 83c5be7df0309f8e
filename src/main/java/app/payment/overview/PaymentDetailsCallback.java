/*
 * Handles the result of a payment-details request. Success stores result.data on the details
 * fragment and shows it. Failure shows the fixed no-details message over the fragment's scroll
 * view, whatever the result holds. onCleanup does nothing.
 */
package app.payment.overview;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorbelio.business.mobile.R;

import app.common.base.ResultCallback;
import app.payment.model.PaymentDetailsResult;
import net.rentarex.RequestResult;

public class PaymentDetailsCallback extends ResultCallback<PaymentDetailsResult> {

	public final PaymentDetailsFragment detailsFragment;

	public PaymentDetailsCallback(PaymentDetailsFragment detailsFragment, Fragment fragment, View target) {
		// The activity is read from the given fragment here, so build this callback only while
		// that fragment is attached.
		super(fragment.getActivity(), fragment, target, false);
		this.detailsFragment = detailsFragment;
	}

	@Override
	public void onCleanup() {}

	@Override
	public void showFailure(RequestResult<PaymentDetailsResult> result) {
		View scrollView = PaymentDetailsFragment.getScrollView(detailsFragment);
		String errorMessage = detailsFragment.getString(R.string.payment_details_no_details);
		detailsFragment.statusLayout.showError(scrollView, errorMessage);
	}

	@Override
	public void showSuccess(RequestResult<PaymentDetailsResult> result) {
		PaymentDetailsFragment.setDetails(detailsFragment, result.data);
		PaymentDetailsFragment.showDetails(detailsFragment);
	}
}
