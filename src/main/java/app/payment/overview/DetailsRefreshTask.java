/*
 * Runnable that reloads the held fragment's payment details each time it is run.
 */
package app.payment.overview;

public class DetailsRefreshTask implements Runnable {

	public final PaymentDetailsFragment fragment;

	public DetailsRefreshTask(PaymentDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		PaymentDetailsFragment.loadPaymentDetails(fragment);
	}
}
