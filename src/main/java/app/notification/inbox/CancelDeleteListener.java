/*
 * Dismisses the delete confirmation dialog when the user declines and clears the pending flag of
 * the fragment that built the listener. Each constructor sets exactly one of the two fields and
 * leaves the other null.
 */
package app.notification.inbox;

import android.content.DialogInterface;

/**
 * Action listener for cancelling the deletion
 */
public class CancelDeleteListener implements DialogInterface.OnClickListener {

    public final NotificationListFragment owner;

    public final NotificationDetailsFragment fragment;

    public CancelDeleteListener(NotificationListFragment notificationListFragment) {
        this.owner = notificationListFragment;
        this.fragment = null;
    }

    public CancelDeleteListener(NotificationDetailsFragment fragment) {
        this.owner = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The details fragment is checked first. Clearing its deleteRequested flag lets
        // requestDelete open the dialog again.
        if (fragment != null) {
            NotificationDetailsFragment.setDeleteRequested(fragment, false);
            return;
        }
        // This line is reached only for the list constructor. It resets the list's action flag so
        // a new action can start.
        NotificationListFragment.setActionInProgress(owner, false);
    }
}
