/*
 * Result callback for a request that fetches payments for approval. A successful page is appended
 * to the owning PaymentOverviewFragment. A failure goes to its handleError with no view to attach
 * the error to.
 */
package app.payment.overview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.payment.model.PaymentsForApprovalResult;
import net.rentarex.RequestResult;

public class ContentLoadCallback extends ResultCallback<PaymentsForApprovalResult>
{
    public final PaymentOverviewFragment owner;

    public ContentLoadCallback(PaymentOverviewFragment owner, Activity dispatcher, Fragment f, View loader, boolean lock)
    {
        super(dispatcher, f, loader, lock);
        this.owner = owner;
    }

    @Override
    public void onCleanup()
    {
        // Runs after both success and failure, so the owner's load listener is always released and
        // another page can be requested.
        PaymentOverviewFragment.getLoadListener(this.owner).isLoading = false;
    }

    @Override
    public void showFailure(RequestResult<PaymentsForApprovalResult> requestResult)
    {
        this.owner.handleError(requestResult, null);
    }

    @Override
    public void showSuccess(RequestResult<PaymentsForApprovalResult> result)
    {
        this.owner.appendPage(result.data);
    }
}
