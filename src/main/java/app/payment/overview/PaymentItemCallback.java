/*
 * Opens a payment picked in the search dialog by handing it to the overview host, with null for
 * the folder, as the overview's own item clicks do.
 */
package app.payment.overview;

import app.payment.model.Payment;
import app.search.dialog.SearchDialog;

public class PaymentItemCallback implements SearchDialog.ResultCallback {
    public final PaymentOverviewFragment fragment;

    public PaymentItemCallback(PaymentOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object selectedItem) {
        PaymentOverviewFragment.getOverviewHost(this.fragment).onPaymentSelected((Payment) selectedItem, null);
    }
}
