/*
 * Runs server-side searches from the search dialog against the fragment's account. startSearch
 * asks the shared AccountDetailsService for account details filtered by the query record, and an
 * ItemsLoadCallback sends the outcome back to the dialog's ResultListener. Cancelling the search
 * cancels the request held in the service's accountDetailsTask.
 */
package app.account.detail;

import app.payment.transaction.AccountDetailsService;
import app.search.dialog.SearchDialog;
import app.ui.dialog.model.ModelRecord;

public class AccountActionsListener implements SearchDialog.ServerSearchHandler {
    public final CurrentTransactionsFragment fragment;

    public AccountActionsListener(CurrentTransactionsFragment currentTransactionsFragment) {
        this.fragment = currentTransactionsFragment;
    }

    @Override
    public void startSearch(ModelRecord query, SearchDialog.ResultListener callback) {
        AccountDetailsService actitity = AccountDetailsService.getInstance();
        // A progress dialog is requested, but no fragment or progress bar is passed, so the
        // callback is tied only to the activity.
        actitity.fetchAccountDetails(new ItemsLoadCallback(this, fragment.getActivity(), null, null, true, callback), fragment.getAccount(), null, query);
    }

    @Override
    public void onSearchCancelled() {
        AccountDetailsService activity = AccountDetailsService.getInstance();
        activity.cancelRequest(activity.accountDetailsTask);
    }
}
