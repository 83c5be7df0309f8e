package app.notification.inbox;

import android.view.View;
import android.widget.AdapterView;

import app.notifications.NotificationTypeItem;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

/**
 * Opens the notifications of the tapped category. Reading them changes the unread counts, so the
 * categories are loaded again once this screen is left.
 */
public class CategoryClickListener implements AdapterView.OnItemClickListener {
    public final NotificationFilterFragment fragment;

    public CategoryClickListener(NotificationFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = NotificationFilterFragment.getAdapter(fragment).getItem(position);
        if (item instanceof NotificationTypeItem) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.SHOW_DETAILS);
            NotificationFilterFragment.setNeedsReload(fragment, true);
            NotificationFilterFragment.getListener(fragment).onMessageStatsLoaded((NotificationTypeItem) item);
        }
    }
}
