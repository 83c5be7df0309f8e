/*
 * Turns a folder search response into a list event for the search dialog. On success it copies
 * every payment into a list of transactions and reports that list as selected. On failure it
 * reports a deselection.
 */
package app.payment.overview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.payment.PaymentListEvent;
import app.payment.model.Payment;
import app.payment.model.PaymentsInFolderResult;
import app.search.dialog.SearchDialog;
import app.ui.dialog.model.Transaction;
import net.rentarex.RequestResult;

import java.util.ArrayList;

public class PaymentDataCallback extends ResultCallback<PaymentsInFolderResult> {
    public final SearchDialog.ResultListener listener;

    public PaymentDataCallback(SearchRequestHandler searchRequestHandler, Activity activity, Fragment fragment, View container, boolean retainFragment, SearchDialog.ResultListener listener) {
        super(activity, fragment, container, retainFragment);
        this.listener = listener;
    }

    @Override
    public void onCleanup() {

    }

    @Override
    public void showFailure(RequestResult<PaymentsInFolderResult> result) {
        // Failure sends an event carrying null rather than an empty list.
        listener.onItemDeselected(new PaymentListEvent(null));
    }

    @Override
    public void showSuccess(RequestResult<PaymentsInFolderResult> result) {
        ArrayList<Transaction> items = new ArrayList<Transaction>();

        // Each payment is added as a Transaction, so Payment must be a Transaction subtype for
        // this to compile.
        for (Payment p : result.data.payments)
        {
            items.add(p);
        }

        listener.onItemSelected(new PaymentListEvent(items));
    }
}
