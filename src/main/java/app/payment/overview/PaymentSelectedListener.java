/*
 * Contract for the host activity, so it can react to a chosen payment and to a reset of the
 * payments.
 */
package app.payment.overview;

import app.payment.model.Payment;

public interface PaymentSelectedListener {
	void onPaymentSelected(Payment payment, Payment paymentPath);

	void onPaymentsReset();
}
