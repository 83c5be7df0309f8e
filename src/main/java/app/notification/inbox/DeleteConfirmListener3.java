package app.notification.inbox;

import android.content.DialogInterface;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class DeleteConfirmListener3 implements DialogInterface.OnClickListener {

    public final NotificationInboxFragment inbox;

    public DeleteConfirmListener3(NotificationInboxFragment owner) {
        this.inbox = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.NOTIFICATION, PageName.IN_INBOX, ActionName.DELETE_SELECTION);
        inbox.contentController.bottomBar.setEnableRightButton(false);
        NotificationInboxFragment.loadCategoryNotifications(inbox, NotificationInboxFragment.getAdapter(inbox).items2, "DELETE");
    }
}
