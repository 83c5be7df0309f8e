/*
 * Adapts an account-details request to the search dialog. On success every transaction in the
 * result is wrapped in a PaymentListEvent and sent to the listener's onItemSelected. On failure an
 * event holding a null list goes to onItemDeselected.
 */
package app.account.detail;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;

import app.common.base.ResultCallback;
import app.payment.PaymentListEvent;
import app.payment.transaction.AccountDetails;
import app.payment.transaction.Transaction;
import app.search.dialog.SearchDialog;
import app.ui.dialog.model.ModelRecord;
import net.rentarex.RequestResult;

public class CurrentTransactionsLoader extends ResultCallback<AccountDetails> {
    private final SearchDialog.ResultListener listener;

    public CurrentTransactionsLoader(FutureTransactionsCallback futureTransactionsCallback, Activity activity, Fragment fragment, View view, boolean showLoader, SearchDialog.ResultListener listener) {
        super(activity, fragment, view, showLoader);
        this.listener = listener;
    }

    @Override
    public void onCleanup() {

    }

    @Override
    public void showFailure(RequestResult<AccountDetails> result) {
        PaymentListEvent event = new PaymentListEvent(null);
        listener.onItemDeselected(event);
    }

    @Override
    public void showSuccess(RequestResult<AccountDetails> result) {
        // result.data is read without a null check, so a success must carry details with a
        // transactions list.
        AccountDetails details = result.data;
        ArrayList<Transaction> items = new ArrayList<>();
        // Each Transaction is added as a search result, in the order the result holds them.
        for (Transaction transaction : details.transactions) {
            items.add(transaction);
        }
        PaymentListEvent event = new PaymentListEvent(items);
        listener.onItemSelected(event);
    }
}
