package app.notification.inbox;

import app.widget.list.LoadMoreCallback;

public class ReloadCallback extends LoadMoreCallback {

    public final NotificationInboxFragment inbox;

    public ReloadCallback(NotificationInboxFragment owner) {
        super();
        this.inbox = owner;
    }

    @Override
    public void onLoadMore() {
        isLoading = true;
        NotificationInboxFragment.refetchNotifications(inbox);
    }
}
