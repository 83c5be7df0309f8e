package app.notification.inbox;

import java.util.ArrayList;

import app.notifications.NotificationListItem;
import app.notifications.NotificationTypeItem;

/**
 * Implemented by the activity hosting the notification lists and the category filter.
 */
public interface NotificationListener {

    void onItemSelected(NotificationListItem notification, long position);

    void onSelectionUpdated(ArrayList<NotificationListItem> selections);

    void onMessageStatsLoaded(NotificationTypeItem typeItem);

    void onSelectionCleared();
}
