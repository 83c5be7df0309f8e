package app.notification.inbox;

import android.support.v4.widget.SwipeRefreshLayout;

public class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {

    public final NotificationInboxFragment inbox;

    public RefreshListener2(NotificationInboxFragment owner) {
        this.inbox = owner;
    }

    @Override
    public void onRefresh() {
        inbox.loadNotifications();
    }
}
