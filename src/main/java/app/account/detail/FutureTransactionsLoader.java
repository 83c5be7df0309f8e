package app.account.detail;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.payment.transaction.AccountDetails;
import net.rentarex.RequestResult;

/**
 * A LoadCallback that retrieves an instance of {@link app.payment.transaction.AccountDetails} from
 * the result and adds it to the adapter of the referenced {@link app.account.detail.FutureTransactionsFragment}
 * instance.
 *
 */

public class FutureTransactionsLoader extends ResultCallback<AccountDetails> {
    private final FutureTransactionsFragment futureFragment;

    public FutureTransactionsLoader(FutureTransactionsFragment futureFragment, Fragment fragment, View view, boolean showLoader) {
        super(fragment.getActivity(), fragment, view, showLoader);
        this.futureFragment = futureFragment;
    }

    @Override
    public void onCleanup() {
        // Clears the flag set by FutureTransactionsRefresher, so the next trigger can load another
        // page.
        futureFragment.loadingState.isLoading = false;
    }

    @Override
    public void showFailure(RequestResult<AccountDetails> result) {
        // Load-more failures show the error without a view. The first load passes the list view.
        FutureTransactionsFragment.onTransactionsRefreshed(futureFragment, result, null);
    }

    @Override
    public void showSuccess(RequestResult<AccountDetails> result) {
        AccountDetails data = result.data;
        // Only appends rows. The header, adapter and balances are set up by the first load alone.
        futureFragment.addTransactions(data);
    }
}
