package app.notification.inbox;

import android.content.DialogInterface;

/**
 * Action listener for cancelling the deletion
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {

    public final NotificationListFragment owner;

    public CancelDeleteListener(NotificationListFragment notificationListFragment) {
        this.owner = notificationListFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Nothing was sent, so only the in-progress flag is cleared, which lets a later action
        // start.
        NotificationListFragment.setActionInProgress(owner, false);
    }
}
