package app.notification.inbox;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.lorbelio.business.mobile.R;

public class ActionModeCallback2 implements ActionMode.Callback {

    public final NotificationInboxFragment inbox;

    public ActionModeCallback2(NotificationInboxFragment owner) {
        this.inbox = owner;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        MenuInflater menuInflater = mode.getMenuInflater();
        menuInflater.inflate(R.menu.contextual_message_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        mode.setTitle(inbox.getSelectionTitle(NotificationInboxFragment.getAdapter(inbox).items2.size()));
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        if (item.getItemId() == R.id.actionbar_compat_item_mark_all_read) {
            NotificationInboxFragment.markAllAsRead(inbox);
            return true;
        } else if (item.getItemId() == R.id.actionbar_compat_item_mark_all_unread) {
            NotificationInboxFragment.markAllAsUnread(inbox);
            return true;
        } else if (item.getItemId() == R.id.actionbar_compat_item_delete) {
            NotificationInboxFragment.confirmDelete(inbox);
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (NotificationInboxFragment.isActionPending(inbox)) {
            NotificationInboxFragment.setActionPending(inbox, false);
            inbox.showStatusView(NotificationInboxFragment.getListView(inbox));
            inbox.contentController.bottomBar.setEnableRightButton(true);
        }
        NotificationInboxFragment.getAdapter(inbox).clearSelection();
    }
}
