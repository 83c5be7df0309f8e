/*
 * Turns a server search result into the form a search dialog listener expects. On success, each
 * PaymentReceiver is copied into a list of Transaction, wrapped in a PaymentListEvent and passed
 * to onItemSelected. On failure, an event with a null list goes to onItemDeselected. Nothing is
 * done in cleanup.
 */
package app.payment.currency;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.ui.dialog.model.Transaction;
import app.payment.PaymentListEvent;
import app.payment.PaymentReceiver;
import app.payment.ReceiverPage;
import app.common.base.ResultCallback;
import app.search.dialog.SearchDialog.ResultListener;

import net.rentarex.RequestResult;

import java.util.ArrayList;

/*
 * Request callback delivering the payment receivers
 * found by a search dialog query
 */
public class ReceiverListCallback extends ResultCallback<ReceiverPage> {

    private final ResultListener callback;

    public ReceiverListCallback(ReceiverListLoader loader, Activity activity, Fragment fragment, View view, boolean showOverlay, ResultListener callback) {
        super(activity, fragment, view, showOverlay);
        this.callback = callback;
    }

    @Override
    public void showSuccess(RequestResult<ReceiverPage> result) {
        ArrayList<PaymentReceiver> receivers = result.data.receivers;
        // The copy is needed because an ArrayList<PaymentReceiver> is not an
        // ArrayList<Transaction> under Java generics, even though each receiver is a Transaction.
        ArrayList<Transaction> items = new ArrayList<Transaction>();

        for (PaymentReceiver receiver : receivers) {
            items.add(receiver);
        }
        PaymentListEvent paymentListEvent = new PaymentListEvent(items);
        callback.onItemSelected(paymentListEvent);
    }

    @Override
    public void showFailure(RequestResult<ReceiverPage> result) {
        PaymentListEvent paymentListEvent = new PaymentListEvent(null);
        callback.onItemDeselected(paymentListEvent);
    }

    @Override
    public void onCleanup() {
        // The response was handled
    }
}
