/*
 * Handles the first load of current transactions for CurrentTransactionsFragment. On success it
 * builds the list in a fixed order: header placeholder, transactions, list wiring, balances, then
 * the empty-or-list status. A failure goes to CurrentTransactionsFragment.onTransactionsLoaded,
 * and cleanup clears the fragment's loading flag.
 */
package app.account.detail;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.payment.transaction.AccountDetails;

import com.lorbelio.business.mobile.R;

import net.rentarex.RequestResult;

public class FragmentLoadCallback extends ResultCallback<AccountDetails> {

    public final CurrentTransactionsFragment fragment;

    public FragmentLoadCallback(CurrentTransactionsFragment currentTransactionsFragment, Fragment hostFragment, View progressBar,
                                boolean showProgressDialog) {
        super(hostFragment.getActivity(), hostFragment, progressBar, showProgressDialog);
        fragment = currentTransactionsFragment;
    }

    @Override
    public void showFailure(RequestResult<AccountDetails> result) {
        CurrentTransactionsFragment.onTransactionsLoaded(fragment, result, fragment.listView);
    }

    @Override
    public void onCleanup() {
        fragment.loadingState.isLoading = false;
    }

    @Override
    public void showSuccess(RequestResult<AccountDetails> result) {
        AccountDetails accountDetails = result.data;
        // The header placeholder must be added before any transactions so that it is the first
        // adapter item.
        fragment.addHeader();
        fragment.addTransactions(accountDetails);
        // The adapter is attached both as the scroll listener and as the data source.
        fragment.listView.setOnScrollListener(fragment.adapter);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.setBalances(accountDetails);
        // This runs last, so the count it checks already includes the header row and this page's
        // transactions.
        fragment.showAdapter(fragment.adapter, R.string.transactions_no_current, fragment.listView);
    }


}
