/*
 * Click listener that passes any click on its view to the static approvePayment helper of the
 * details fragment it holds.
 */
package app.payment.overview;

import android.view.View;

public class DetailsClickListener implements View.OnClickListener {

	public final PaymentDetailsFragment fragment;

	public DetailsClickListener(PaymentDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		PaymentDetailsFragment.approvePayment(fragment);
	}
}
