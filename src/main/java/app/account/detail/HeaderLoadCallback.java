/*
 * Handles an account-details result for CurrentTransactionsFragment that only adds rows. Unlike
 * FragmentLoadCallback, success appends the transactions without adding a header or rewiring the
 * list. Month headings stay continuous through the fragment's lastMonth and lastYear. Failure goes
 * to onTransactionsRefreshed with no list view, and cleanup clears the loading flag.
 */
package app.account.detail;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.payment.transaction.AccountDetails;

import net.rentarex.RequestResult;

public class HeaderLoadCallback extends ResultCallback<AccountDetails> {
    public final CurrentTransactionsFragment fragment;

    public HeaderLoadCallback(CurrentTransactionsFragment page, Fragment hostFragment, View progressBar, boolean showProgressDialog) {
        super(hostFragment.getActivity(), hostFragment, progressBar, showProgressDialog);
        fragment = page;
    }

    @Override
    public void showFailure(RequestResult<AccountDetails> result) {
        CurrentTransactionsFragment.onTransactionsRefreshed(fragment, result, null);
    }

    @Override
    public void onCleanup() {
        fragment.loadingState.isLoading = false;
    }

    @Override
    public void showSuccess(RequestResult<AccountDetails> result) {
        AccountDetails accountDetails = result.data;

        fragment.addTransactions(accountDetails);
    }
}
