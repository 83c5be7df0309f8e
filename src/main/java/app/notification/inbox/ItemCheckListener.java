package app.notification.inbox;

import android.view.View;

import app.notifications.NotificationListItem;

public class ItemCheckListener implements View.OnClickListener {

    public final NotificationInboxFragment.InboxAdapter adapter;

    public ItemCheckListener(NotificationInboxFragment.InboxAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int position = -1;
        int index = (Integer) v.getTag();
        NotificationListItem item = (NotificationListItem) adapter.getItem(index);
        // Toggle the row's selection; the listener receives the new selection count
        if (!NotificationInboxFragment.InboxAdapter.getSelectedItems(adapter).containsKey(item.identifier)) {
            NotificationInboxFragment.InboxAdapter.getSelectedItems(adapter).put(item.identifier, item);
            position = NotificationInboxFragment.InboxAdapter.getSelectedItems(adapter).size();
            NotificationInboxFragment.InboxAdapter.getItems(adapter).add(item);
        } else if (NotificationInboxFragment.InboxAdapter.getSelectedItems(adapter).containsKey(item.identifier)) {
            NotificationInboxFragment.InboxAdapter.getSelectedItems(adapter).remove(item.identifier);
            position = NotificationInboxFragment.InboxAdapter.getSelectedItems(adapter).size();
            NotificationInboxFragment.InboxAdapter.getItems(adapter).remove(item);
        }
        if (position != -1) {
            ((ItemSelectionListener) NotificationInboxFragment.InboxAdapter.getSelectionListener(adapter)).onItemSelected(item, position);
        }
        NotificationInboxFragment.InboxAdapter.getListener(adapter).onSelectionUpdated(NotificationInboxFragment.InboxAdapter.getItems(adapter));
        adapter.notifyDataSetChanged();
    }
}
