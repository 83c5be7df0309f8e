/*
 * Receives the result of the request started by DeleteUserFragment.loadData and builds that
 * screen. On success it shows the content, stores the returned lines in the fragment and adds them
 * as rows. It then logs a disclaimer screen view and appends the delete-user disclaimer, whose
 * more-info link is hidden for the FI market and otherwise opens a browser. On failure it shows an
 * error text and a result dialog whose dismissal navigates back.
 */
package app.actioncenter.detail;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import actioncenter.ActionCenterDetailLines;
import app.common.base.ResultCallback;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.user.settings.Market;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

public class DeleteUserDataCallback extends ResultCallback<ActionCenterDetailLines> {
    public final DeleteUserFragment deleteUserFragment;

    /**
     * The fragment's activity is read here, so the callback must be created while the fragment is
     * attached.
     */
    public DeleteUserDataCallback(DeleteUserFragment deleteUserFragment, Fragment fragment, View handleView, boolean correlationIdRequired) {
        super(fragment.getActivity(), fragment, handleView, correlationIdRequired);
        this.deleteUserFragment = deleteUserFragment;
    }

    @Override
    public void onCleanup() {
    }

    @Override
    public void showFailure(RequestResult<ActionCenterDetailLines> requestResult) {
        // The error replaces the scroll content first. The presenter then shows the request result
        // with a listener that leaves the screen when the dialog is dismissed.
        this.deleteUserFragment.showError(
                this.deleteUserFragment.scrollView,
                this.deleteUserFragment.getString(R.string.action_center_element_details_no_data)
        );

        deleteUserFragment.getPresenter().showResult(requestResult, false, new DisclaimerDismissListener(this));
    }

    @Override
    public void showSuccess(RequestResult<ActionCenterDetailLines> requestResult) {
        this.deleteUserFragment.showStatusView(this.deleteUserFragment.scrollView);

        // Run again before contentController is used at the end of this method.
        this.deleteUserFragment.initController();

        // Stored before the rows are built; isDataLoaded() and confirm() both depend on details
        // being non-null.
        this.deleteUserFragment.details = requestResult.data;

        this.deleteUserFragment.addActionRows(this.deleteUserFragment.details.lines);

        AnalyticsTracker.getInstance().trackScreen(
                AppArea.MAIN,
                SectionName.ADMINISTRATION,
                PageName.DELETE_USER,
                ActionName.SHOW_DISCLAIMER
        );

        final LayoutInflater inflater = LayoutInflater.from(this.deleteUserFragment.getActivity());
        // Inflated without a parent and added after the rows, so the disclaimer sits below them.
        final View root = inflater.inflate(R.layout.view_actioncenter_delete_user_disclaimer, null);

        final View moreInfoLinkText = root.findViewById(R.id.action_center_action_delete_user_more_info);
        // getActiveUser() is dereferenced directly, so an active user must exist at this point.
        if (UserManager.getInstance().getActiveUser().market == Market.FI)
        {
            // hide the more info text for Finland
            moreInfoLinkText.setVisibility(View.GONE);
        }
        else {
            moreInfoLinkText.setOnClickListener(new MoreInfoClickListener(this.deleteUserFragment));
        }

        this.deleteUserFragment.scrollContainer.addView(root);

        // The bottom bar is revealed only after the content is in place.
        this.deleteUserFragment.contentController.showActionBar(true);
    }
}
