/*
 * Handles the response to the delete request that PaymentDetailsFragment.deletePayment sends.
 * Cleanup clears the fragment's deleting flag. On failure the buttons are re-enabled and the
 * details are shown again. On success, and only while deleting is still set, the delete page is
 * tracked and the folder listener is asked to redirect with a deletion confirmation title and
 * message.
 */
package app.payment.overview;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorbelio.business.mobile.R;

import app.common.base.ResultCallback;
import app.payment.model.PaymentBase;
import app.payment.sign.SignOperation;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import net.rentarex.RequestResult;

public class PaymentDeleteCallback extends ResultCallback<PaymentBase> {

    /**
     * Fragment whose flags, buttons and listener each callback below reads or updates.
     */
    public final PaymentDetailsFragment detailsFragment;

    public PaymentDeleteCallback(PaymentDetailsFragment detailsFragment, Fragment fragment, View view) {
        super(fragment.getActivity(), fragment, view, false);
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void onCleanup() {
        // Clears the deleting flag on the details fragment so a new delete can be started.
        PaymentDetailsFragment.setDeleting(detailsFragment, false);
    }

    @Override
    public void showFailure(RequestResult<PaymentBase> requestResult) {
        PaymentDetailsFragment.reEnableButtons(detailsFragment);
        // Replaces the loading view shown by deletePayment with the details scroll view again.
        this.detailsFragment.statusLayout.showContent(PaymentDetailsFragment.getScrollView(detailsFragment));
    }

    @Override
    public void showSuccess(RequestResult<PaymentBase> requestResult) {
        // The redirect and tracking only happen while the details fragment still marks a delete as
        // running.
        if (PaymentDetailsFragment.isDeleting(detailsFragment)) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.PAYMENT, PageName.DELETE, ActionName.NONE);
            PaymentDetailsFragment.getFolderListener(detailsFragment).onRedirect(detailsFragment, SignOperation.DELETE, detailsFragment.getString(R.string.sign_confirm_title), detailsFragment.getString(R.string.sign_confirm_payment_deleted), "");
        }
    }
}
