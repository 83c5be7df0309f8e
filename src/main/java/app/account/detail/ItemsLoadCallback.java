/*
 * Sends the result of an account-details search back to the search dialog's ResultListener. On
 * success the returned transactions are wrapped in a PaymentListEvent and passed to
 * onItemSelected. On failure onItemDeselected receives an event holding null. Cleanup does
 * nothing, so no loading flag is touched for searches.
 */
package app.account.detail;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.payment.PaymentListEvent;
import app.payment.transaction.AccountDetails;
import app.payment.transaction.Transaction;
import app.search.dialog.SearchDialog;
import app.ui.dialog.model.ModelRecord;

import net.rentarex.RequestResult;

import java.util.ArrayList;

public class ItemsLoadCallback extends ResultCallback<AccountDetails> {
    public final SearchDialog.ResultListener callback;

    public ItemsLoadCallback(AccountActionsListener actionsListener, Activity activity, Fragment fragment, View progressBar, boolean showProgressDialog, SearchDialog.ResultListener listener) {
        super(activity, fragment, progressBar, showProgressDialog);
        this.callback = listener;
    }

    @Override
    public void showFailure(RequestResult<AccountDetails> result) {
        callback.onItemDeselected(new PaymentListEvent(null));
    }

    @Override
    public void onCleanup() {

    }

    @Override
    public void showSuccess(RequestResult<AccountDetails> result) {
        // Copies the transactions into a list, because the dialog's event takes
        // Transaction items.
        ArrayList<Transaction> list = new ArrayList<Transaction>();
        // An empty transaction list still reaches onItemSelected, as an event with an empty list,
        // rather than being treated as a failure.
        for (Transaction transaction : result.data.transactions) {
            list.add(transaction);
        }
        PaymentListEvent paymentListEvent = new PaymentListEvent(list);
        callback.onItemSelected(paymentListEvent);
    }
}
