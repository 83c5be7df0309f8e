/*
 * Reports a category list request back to a NotificationFilterFragment through that class's static
 * helpers. A failure shows the error in the fragment's list view. A success clears the reload
 * flag, adds the loaded categories, shows the content and hands the adapter to showAdapter with
 * the empty-inbox text. onCleanup stops the refresh indicator.
 */
package app.notification.inbox;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.notifications.NotificationTypeList;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

/**
 * Shows the loaded notification categories, or the error in place of the list.
 */
public class NotificationTypesCallback extends ResultCallback<NotificationTypeList> {
    public final NotificationFilterFragment owner;

    /**
     * The fragment argument only supplies the activity and hosting fragment to the base class; all
     * later updates go to owner.
     */
    public NotificationTypesCallback(NotificationFilterFragment owner, Fragment fragment, View view, boolean suppressDialog) {
        super(fragment.getActivity(), fragment, view, suppressDialog);
        this.owner = owner;
    }

    @Override
    public void onCleanup() {
        NotificationFilterFragment.stopRefreshing(owner);
    }

    @Override
    public void showFailure(RequestResult<NotificationTypeList> result) {
        NotificationFilterFragment.showError(owner, result, NotificationFilterFragment.getListView(owner));
    }

    @Override
    public void showSuccess(RequestResult<NotificationTypeList> result) {
        // The reload flag is cleared and the data added before the adapter is handed to
        // showAdapter, so the adapter already holds the new categories when it is shown.
        NotificationFilterFragment.setNeedsReload(owner, false);
        NotificationFilterFragment.addNotifications(owner, result.data);
        NotificationFilterFragment.showContent(owner);
        owner.showAdapter(NotificationFilterFragment.getAdapter(owner), R.string.communication_notification_date_no_notifications_found_in_inbox, NotificationFilterFragment.getListView(owner));
    }
}
