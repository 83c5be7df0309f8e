/*
 * Passes an item picked in the search dialog to the owner's listener as the selected payment. The
 * item must be a Payment, or the cast throws.
 */
package app.payment.overview;

import app.payment.model.Payment;
import app.search.dialog.SearchDialog;

public class PaymentItemClickListener2 implements SearchDialog.ResultCallback {

  public final PaymentOverviewFragment2 owner;

  public PaymentItemClickListener2(PaymentOverviewFragment2 owner) {
    this.owner = owner;
  }

  @Override
  public void onResult(Object item) {
    owner.listener.onPaymentSelected((Payment) item, null);
  }
}
