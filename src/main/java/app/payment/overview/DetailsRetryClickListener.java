/*
 * Click listener whose click opens the held details fragment's delete dialog through
 * showDeleteDialog.
 */
package app.payment.overview;

import android.view.View;

public class DetailsRetryClickListener implements View.OnClickListener {

	public final PaymentDetailsFragment fragment;

	public DetailsRetryClickListener(PaymentDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		PaymentDetailsFragment.showDeleteDialog(fragment);
	}
}
