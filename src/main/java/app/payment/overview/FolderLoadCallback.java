/*
 * Result callback for the first load of payments for approval. A successful page is appended to
 * the owning PaymentOverviewFragment, and only then is the adapter attached to the list view.
 * Failures are reported against that list view. Cleanup clears the owner's loading flag.
 */
package app.payment.overview;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorbelio.business.mobile.R;

import app.common.base.ResultCallback;
import app.payment.model.PaymentsForApprovalResult;
import net.rentarex.RequestResult;

public class FolderLoadCallback extends ResultCallback<PaymentsForApprovalResult>
{
    public final PaymentOverviewFragment owner;

    public FolderLoadCallback(PaymentOverviewFragment owner, Fragment f, View loader)
    {
        // The activity is taken from the fragment, so the fragment must already be attached when
        // this callback is built, and the dispatcher lock is off.
        super(f.getActivity(), f, loader, false);
        this.owner = owner;
    }

    @Override
    public void onCleanup()
    {
        PaymentOverviewFragment.getLoadListener(this.owner).isLoading = false;
    }

    @Override
    public void showFailure(RequestResult<PaymentsForApprovalResult> requestResult)
    {
        this.owner.handleError(requestResult, PaymentOverviewFragment.getListView(this.owner));
    }

    @Override
    public void showSuccess(RequestResult<PaymentsForApprovalResult> result)
    {
        this.owner.appendPage(result.data);

        // The adapter is bound only after the first page is in it, and it also serves as the
        // scroll listener that drives further paging.
        PaymentOverviewFragment.getListView(this.owner).setAdapter(PaymentOverviewFragment.getAdapter(this.owner));
        PaymentOverviewFragment.getListView(this.owner).setOnScrollListener(PaymentOverviewFragment.getAdapter(this.owner));

        // Chooses between the filled adapter and the empty-list message, depending on what
        // appendPage left in the adapter.
        this.owner.showAdapter(PaymentOverviewFragment.getAdapter(this.owner), R.string.payment_overview_no_payments_for_approval, PaymentOverviewFragment.getListView(this.owner));
    }
}
