/*
 * Passes a search-dialog pick to the fragment's host as a selected payment, together with the
 * current folder; the result must be a Payment.
 */
package app.payment.overview;

import app.payment.model.Payment;
import app.search.dialog.SearchDialog;

public class ItemSelectForwarder implements SearchDialog.ResultCallback {
    public final PaymentFolderFragment owner;

    public ItemSelectForwarder(PaymentFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result) {
        owner.getHostCallback().onPaymentSelected((Payment)result, owner.getFolder());
    }
}
