/*
 * Handles the reply to the future-details request used for mirrored transactions. Success stores
 * the returned list and fills the details rows. Failure shows the no-data message over the scroll
 * view and a result dialog. Closing that dialog goes back through FutureDetailsDismissListener.
 */
package app.account.detail;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.payment.transaction.TransactionList;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

public class FutureDetailsCallback extends ResultCallback<TransactionList>
{
    public final TransactionDetailsFragment owner;

    public FutureDetailsCallback(TransactionDetailsFragment owner, Fragment fragment, View refreshLayout, boolean loading)
    {
        super(fragment.getActivity(), fragment, refreshLayout, loading);
        this.owner = owner;
    }

    @Override
    public void onCleanup()
    {
    }

    @Override
    public void showFailure(RequestResult<TransactionList> result)
    {
        // The no-data error replaces the loading state before the dialog is shown on top.
        owner.statusLayout.showError(TransactionDetailsFragment.getScrollView(owner), owner.getString(R.string.transactions_details_no_data));
        owner.getRepository().showResult(result, false, new FutureDetailsDismissListener(this));
    }

    @Override
    public void showSuccess(RequestResult<TransactionList> result)
    {
        // populateDetails reads transactionDetails from the fragment, so the list is stored first.
        TransactionDetailsFragment.setTransactionDetails(owner, result.data);
        TransactionDetailsFragment.populateDetails(owner);
    }

}
