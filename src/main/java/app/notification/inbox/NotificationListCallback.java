/*
 * Delivers a full inbox load to NotificationListFragment. On success it resets the month and year
 * markers, applies the list, shows the adapter or an empty-inbox message and clears the
 * pending-refresh flag. On failure it shows the error over the list view. Both paths refresh the
 * options menu.
 */
package app.notification.inbox;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.notifications.NotificationList;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

public class NotificationListCallback extends ResultCallback<NotificationList> {

    public final NotificationListFragment owner;

    public NotificationListCallback(NotificationListFragment owner,
            Fragment requestOwner,
            View dimmedContentView,
            boolean autoHideDialog) {
        super(requestOwner.getActivity(),
                requestOwner,
                dimmedContentView,
                autoHideDialog);
        this.owner = owner;
    }

    @Override
    public void onCleanup() {
        // Stops the swipe-to-refresh spinner after the request.
        NotificationListFragment.getSwipeRefresh(owner).setRefreshing(false);
    }

    @Override
    public void showFailure(RequestResult<NotificationList> result) {
        owner.handleError(result, NotificationListFragment.getListView(owner));
        owner.getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void showSuccess(RequestResult<NotificationList> result) {
        // Both markers are set to -1 before the list is applied. NotificationRefreshCallback
        // applies its list without touching them.
        NotificationListFragment.setLastMonth(owner, -1);
        NotificationListFragment.setLastYear(owner, -1);
        NotificationListFragment.applyMessageList(owner, result.data);
        owner.showAdapter(NotificationListFragment.getAdapter(owner), R.string.communication_notification_date_no_notifications_found_in_inbox, NotificationListFragment.getListView(owner));
        owner.getActivity().supportInvalidateOptionsMenu();
        // The flag is cleared last and only on success, so a failed load leaves the refresh still
        // pending.
        NotificationListFragment.setPendingRefresh(owner, false);
    }
}
