/*
 * Handles a pull-to-refresh gesture for either the inbox list or the filter fragment, depending on
 * which constructor was used. The same inbox analytics event is tracked for both before the
 * reload.
 */
package app.notification.inbox;

import android.support.v4.widget.SwipeRefreshLayout;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final NotificationListFragment owner;
    public final NotificationFilterFragment filter;

    public RefreshListener(NotificationListFragment owner) {
        this.owner = owner;
        this.filter = null;
    }

    /**
     * Pulling the category list loads the categories again.
     */
    public RefreshListener(NotificationFilterFragment filter) {
        this.owner = null;
        this.filter = filter;
    }

    @Override
    public void onRefresh() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.REFRESH);
        // The filter is checked first. Only when it is null is the list owner, which must then be
        // set, asked to refresh.
        if (filter != null) {
            filter.reloadNotifications();
            return;
        }
        owner.refreshList();
    }
}
