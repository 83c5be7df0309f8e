package app.notification.inbox;

import android.view.View;
import android.widget.AdapterView;

import app.notifications.NotificationListItem;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class ItemClickListener implements AdapterView.OnItemClickListener {

    public final NotificationInboxFragment inbox;

    public ItemClickListener(NotificationInboxFragment owner) {
        this.inbox = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.SHOW_DETAILS);
        NotificationListItem notificationListItem = (NotificationListItem) NotificationInboxFragment.getAdapter(inbox).items.get(position);
        NotificationInboxFragment.getSelectedListener(inbox).onItemSelected(notificationListItem, position);
    }
}
