/*
 * Handles the result of reading a payment folder for the folder fragment. On success it hands the
 * data to the fragment and wires the fragment's adapter into the list. For users allowed to
 * approve, it also reveals and enables the authorise button and animates it in. On failure it
 * shows the error over the list and disables the button.
 */
package app.payment.overview;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.common.base.ResultCallback;
import app.payment.model.PaymentsInFolderResult;
import app.user.UserManager;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

/**
 * Default handling for payment folder read.
 */
public class FolderContentCallback extends ResultCallback<PaymentsInFolderResult> {
    public final PaymentFolderFragment owner;

    public FolderContentCallback(PaymentFolderFragment owner, Fragment fragment, View container, boolean retainFragment) {
        super(fragment.getActivity(), fragment, container, retainFragment);
        this.owner = owner;
    }

    @Override
    public void showFailure(RequestResult<PaymentsInFolderResult> result) {
        owner.handleError(result, owner.getListView());
        if (owner.getBottomButton() != null) {
            owner.getBottomButton().setEnabled(false);
        }
    }

    @Override
    public void onCleanup() {

    }

    @Override
    public void showSuccess(RequestResult<PaymentsInFolderResult> result) {
        owner.onPageLoaded(result.data);

        owner.getListView().setAdapter(owner.getAdapter());
        // The adapter doubles as the scroll listener, so list scrolling is reported to it.
        owner.getListView().setOnScrollListener(owner.getAdapter());

        // Users without approval rights never get the bottom bar shown or an approve action
        // attached.
        if (UserManager.getInstance().getActiveUser().canApprovePayments) {
            if (owner.getBottomButton() != null) {
                // The bar is optional; if it is missing, the button is still configured.
                if (owner.getBottomBar() != null) {
                    owner.getBottomBar().setVisibility(View.VISIBLE);
                }

                owner.getBottomButton().setEnabled(true);
                owner.getBottomButton().setText(owner.getString(R.string.common_authorise));
                owner.getBottomButton().setOnClickListener(new ActionClickListener(this));
                Animation anim = AnimationUtils.loadAnimation(owner.getActivity(), R.anim.actionbar_fly_in_right);
                owner.getBottomButton().startAnimation(anim);
            }
        }

        owner.showAdapter(owner.getAdapter(), R.string.payment_folder_content_no_data, owner.getListView());
    }
}
