/*
 * Sends an account picked in the search dialog back to the calling activity under
 * PAYMENT_SELECT_FROM with result code 1; the result is set before onBackPressed closes the screen
 * so it goes back with it.
 */
package app.payment.currency;

import android.content.Intent;

import app.payment.FromAccount;
import app.search.dialog.SearchDialog;

public class FromAccountResultCallback implements SearchDialog.ResultCallback {

    public final PaymentSelectFromAccountFragment fragment;

    public FromAccountResultCallback(PaymentSelectFromAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object item) {
        Intent intent = new Intent();
        intent.putExtra("PAYMENT_SELECT_FROM", (FromAccount) item);
        this.fragment.getActivity().setResult(1, intent);
        this.fragment.getActivity().onBackPressed();
    }
}
