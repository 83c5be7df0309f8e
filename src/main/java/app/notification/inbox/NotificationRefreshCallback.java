/*
 * Applies a notification list fetched while the inbox is already shown. In both outcomes it clears
 * the selection listener's isLoading flag so another fetch can begin. Unlike
 * NotificationListCallback, it takes the activity as a separate argument and leaves the markers,
 * the empty view and the options menu unchanged.
 */
package app.notification.inbox;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.notifications.NotificationList;
import net.rentarex.RequestResult;

public class NotificationRefreshCallback extends ResultCallback<NotificationList> {

    public final NotificationListFragment owner;

    public NotificationRefreshCallback(NotificationListFragment owner,
            Activity activity,
            Fragment requestOwner,
            View dimmedContentView,
            boolean autoHideDialog) {
        super(activity,
                requestOwner,
                dimmedContentView,
                autoHideDialog);
        this.owner = owner;
    }

    @Override
    public void onCleanup() { /* Intentionally blank*/ }

    @Override
    public void showFailure(RequestResult<NotificationList> result) {
        // A null view is passed, so the error is not tied to the list view.
        owner.handleError(result, null);
        NotificationListFragment.getSelectionListener(owner).isLoading = false;
    }

    @Override
    public void showSuccess(RequestResult<NotificationList> result) {
        NotificationListFragment.applyMessageList(owner, result.data);
        NotificationListFragment.getSelectionListener(owner).isLoading = false;
    }
}
