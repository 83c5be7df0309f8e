package app.notification.inbox;

import android.content.DialogInterface;

import com.lorbelio.business.mobile.R;

import app.notifications.NotificationManager;

public class DeleteDialogListener implements DialogInterface.OnClickListener {

    public final NotificationInboxFragment inbox;

    public DeleteDialogListener(NotificationInboxFragment owner) {
        this.inbox = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        inbox.statusLayout.showLoading(NotificationInboxFragment.getListView(inbox), inbox.getString(R.string.common_waitdialog_message));
        NotificationInboxFragment f = inbox;
        NotificationManager.getInstance().markAllAsRead(
                new InboxDeleteCallback(this, f, NotificationInboxFragment.getListView(inbox)),
                "DELETE",
                inbox.getSelectedCategory()
        );
    }
}
