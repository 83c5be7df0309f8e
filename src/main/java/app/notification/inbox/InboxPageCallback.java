package app.notification.inbox;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.notifications.NotificationList;
import net.rentarex.RequestResult;

public class InboxPageCallback extends ResultCallback<NotificationList> {

    public final NotificationInboxFragment inbox;

    public InboxPageCallback(NotificationInboxFragment owner,
                             Activity activity,
                             Fragment fragment,
                             View target,
                             boolean block)
    {
        super(activity, fragment, target, block);
        this.inbox = owner;
    }

    @Override
    public void onCleanup() {
        // Empty
    }

    @Override
    public void showSuccess(RequestResult<NotificationList> result) {
        NotificationInboxFragment.applyNotifications(inbox, result.data);
        NotificationInboxFragment.getRowListener(inbox).isLoading = false;
    }

    @Override
    public void showFailure(RequestResult<NotificationList> result) {
        inbox.handleError(result, null);
        NotificationInboxFragment.getRowListener(inbox).isLoading = false;
    }
}
