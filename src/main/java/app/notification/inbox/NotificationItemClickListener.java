/*
 * Opens a tapped inbox notification. It records an analytics event, then hands the adapter item at
 * the tapped position, together with that position, to the list fragment's selection listener,
 * which decides how the details are shown.
 */
package app.notification.inbox;

import android.view.View;
import android.widget.AdapterView;

import app.notifications.NotificationListItem;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

/**
 * Item click listener for displaying the selected notification in the notification details view.
 */
public class NotificationItemClickListener implements AdapterView.OnItemClickListener {

    public final NotificationListFragment owner;

    public NotificationItemClickListener(NotificationListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.MESSAGE_DETAILS);
        // The position indexes the adapter's items directly. The cast expects a
        // NotificationListItem there, and any other item type throws a ClassCastException.
        NotificationListItem item = (NotificationListItem) NotificationListFragment.getAdapter(owner).items.get(position);

        NotificationListFragment.getSelectedListener(owner).onItemSelected(item, position);
    }
}
