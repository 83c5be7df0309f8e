package app.notification.inbox;

import android.view.View;
import android.widget.AdapterView;

import app.notifications.NotificationListItem;

public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public final NotificationInboxFragment inbox;

    public ItemLongClickListener(NotificationInboxFragment owner) {
        this.inbox = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        NotificationListItem notificationListItem = (NotificationListItem) NotificationInboxFragment.getAdapter(inbox).items.get(position);
        NotificationInboxFragment.InboxAdapter adapter = NotificationInboxFragment.getAdapter(inbox);
        // Toggle the long-pressed item in the selection
        if (adapter.items2.contains(notificationListItem)) {
            adapter.selectedItems.remove(notificationListItem.identifier);
            adapter.items2.remove(notificationListItem);
        } else {
            adapter.selectedItems.put(notificationListItem.identifier, notificationListItem);
            adapter.items2.add(notificationListItem);
        }
        adapter.notifyDataSetChanged();
        if (NotificationInboxFragment.InboxAdapter.getItems(NotificationInboxFragment.getAdapter(inbox)).size() > 0) {
            NotificationInboxFragment.refreshView(inbox);
        } else {
            NotificationInboxFragment.reloadListAfterMark(inbox);
        }
        return true;
    }
}
