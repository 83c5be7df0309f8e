package app.notification.inbox;

import app.notifications.NotificationListItem;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class ItemSelectionListener implements NotificationInboxFragment.SelectionListener {

    public final NotificationInboxFragment inbox;

    public ItemSelectionListener(NotificationInboxFragment owner) {
        this.inbox = owner;
    }

    @Override
    public void onItemSelected(NotificationListItem listItem, int position) {
        if (position == 0) {
            NotificationInboxFragment.reloadListAfterMark(inbox);
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.CANCEL_SELECTION);
        } else {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.MESSAGE_SELECTED);
            NotificationInboxFragment.refreshView(inbox);
        }
    }
}
