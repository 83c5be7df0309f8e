/*
 * Handles a follow-up folder page request for the fragment: success passes the page to the
 * fragment, and failure reports the error without a target view.
 */
package app.payment.overview;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.payment.model.PaymentsInFolderResult;
import net.rentarex.RequestResult;

public class ReloadCallback extends ResultCallback<PaymentsInFolderResult> {
    public final PaymentFolderFragment owner;

    public ReloadCallback(PaymentFolderFragment owner, Fragment fragment, View container, boolean retainFragment) {
        super(fragment.getActivity(), fragment, container, retainFragment);
        this.owner = owner;
    }


    @Override
    public void onCleanup() {
        // Resets the list listener's loading flag once the request is finished with, so another
        // page can be requested.
        owner.getListItemListener().isLoading = false;
    }

    @Override
    public void showFailure(RequestResult<PaymentsInFolderResult> result) {
        // Passing null gives handleError no view to show the error over, unlike the first-page
        // callback, which passes the list.
        owner.handleError(result, null);
    }

    @Override
    public void showSuccess(RequestResult<PaymentsInFolderResult> result) {
        owner.onPageLoaded(result.data);
    }
}
