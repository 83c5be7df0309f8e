/*
 * Carries out the deletion once the user confirms the dialog. It deletes either the single
 * notification of a details fragment or the selected items of the list fragment. Whichever
 * constructor was used decides which field is non-null, and the details path is taken when that
 * field is set.
 */
package app.notification.inbox;

import android.content.DialogInterface;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

/**
 * Action listener for confirming the deletion and performing a batch delete operation
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final NotificationListFragment owner;

    public final NotificationDetailsFragment fragment;

    public DeleteConfirmListener(NotificationListFragment owner) {
        this.owner = owner;
        this.fragment = null;
    }

    /**
     * Confirms the dialog for deleting the notification shown in the details fragment.
     */
    public DeleteConfirmListener(NotificationDetailsFragment fragment) {
        this.owner = null;
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (fragment != null) {
            // The delete button is disabled before the request starts, so the same deletion cannot
            // be sent twice from that button.
            NotificationDetailsFragment.getActionBar(fragment).bottomBar.setEnableRightButton(false);
            NotificationDetailsFragment.deleteNotification(fragment);
            return;
        }

        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.DELETE_SELECTION);
        owner.contentController.bottomBar.setEnableRightButton(false);
        // Sends the adapter's selected items with the DELETE action string. DeleteCallback later
        // compares against this same string to decide whether to show the deleted message.
        NotificationListFragment.loadMessages(owner, NotificationListFragment.getAdapter(owner).selectedItems, "DELETE");
    }
}
