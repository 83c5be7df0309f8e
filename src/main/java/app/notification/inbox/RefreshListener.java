package app.notification.inbox;

import android.support.v4.widget.SwipeRefreshLayout;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationListFragment owner;

    public RefreshListener(NotificationListFragment owner) {
        this.owner = owner;
    }

    /**
     * Pull-to-refresh records the event and then takes the same refreshList path that runs after a
     * delete.
     */
    @Override
    public void onRefresh() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.REFRESH);
        owner.refreshList();
    }
}
