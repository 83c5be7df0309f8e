package app.notification.inbox;

import android.support.v4.app.Fragment;
import android.view.View;

import com.lorbelio.business.mobile.R;

import app.common.base.ResultCallback;
import app.notifications.NotificationList;
import net.rentarex.RequestResult;

public class InboxRefreshCallback extends ResultCallback<NotificationList> {

    public final NotificationInboxFragment inbox;

    public InboxRefreshCallback(NotificationInboxFragment owner,
                                Fragment fragment,
                                View target,
                                boolean block)
    {
        super(fragment.getActivity(), fragment, target, block);
        this.inbox = owner;
    }

    @Override
    public void onCleanup() {
        NotificationInboxFragment.getSwipeLayout(inbox).setRefreshing(false);
    }

    @Override
    public void showSuccess(RequestResult<NotificationList> result) {
        NotificationInboxFragment.setLastMonth(inbox, -1);
        NotificationInboxFragment.setLastYear(inbox, -1);
        NotificationInboxFragment.applyNotifications(inbox, result.data);
        inbox.showAdapter(NotificationInboxFragment.getAdapter(inbox), R.string.communication_notification_date_no_notifications_found_in_inbox, NotificationInboxFragment.getListView(inbox));
        inbox.getActivity().supportInvalidateOptionsMenu();
        NotificationInboxFragment.setRefreshPending(inbox, false);
    }

    @Override
    public void showFailure(RequestResult<NotificationList> result) {
        inbox.handleError(result, NotificationInboxFragment.getListView(inbox));
        inbox.getActivity().supportInvalidateOptionsMenu();
    }
}
