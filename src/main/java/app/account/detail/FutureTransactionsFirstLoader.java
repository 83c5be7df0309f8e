/*
 * First-page callback for the future transactions page. On success it adds the header and
 * transactions, sets the adapter as both list adapter and scroll listener, sets the balances, and
 * shows the adapter or a no-data text. Failures go to the fragment's first-load handler. Cleanup
 * turns autoLoad off, so later page selections do not refetch, and clears isLoading.
 */
package app.account.detail;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorbelio.business.mobile.R;

import app.common.base.ResultCallback;
import app.payment.transaction.AccountDetails;
import net.rentarex.RequestResult;

public class FutureTransactionsFirstLoader extends ResultCallback<AccountDetails> {
    private final FutureTransactionsFragment futureFragment;

    public FutureTransactionsFirstLoader(FutureTransactionsFragment futureFragment, Fragment fragment, View view, boolean showLoader) {
        super(fragment.getActivity(), fragment, view, showLoader);
        this.futureFragment = futureFragment;
    }

    @Override
    public void onCleanup() {
        FutureTransactionsFragment.setAutoLoad(futureFragment, false);
        // Clearing isLoading allows the refresher's load-more state to be set again.
        futureFragment.loadingState.isLoading = false;
    }

    @Override
    public void showFailure(RequestResult<AccountDetails> result) {
        FutureTransactionsFragment.onTransactionsLoaded(futureFragment, result, futureFragment.listView);
    }

    @Override
    public void showSuccess(RequestResult<AccountDetails> result) {
        AccountDetails details = result.data;
        futureFragment.addHeader();
        futureFragment.addTransactions(details);
        futureFragment.listView.setOnScrollListener(futureFragment.adapter);
        futureFragment.listView.setAdapter(futureFragment.adapter);
        futureFragment.setBalances(details);
        futureFragment.showAdapter(futureFragment.adapter, R.string.transactions_future_no_data, futureFragment.listView);
    }
}
