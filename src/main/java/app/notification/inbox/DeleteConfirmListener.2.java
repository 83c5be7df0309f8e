package app.notification.inbox;

import android.content.DialogInterface;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

	public final NotificationDetailsFragment  fragment;

	public DeleteConfirmListener(NotificationDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The button is disabled before deleting so the delete cannot start twice.
		// DeleteRequestCallback enables it again on failure.
		NotificationDetailsFragment.getActionBar(fragment).actionBarView.setEnableRightButton(false);
		NotificationDetailsFragment.deleteNotification(fragment);
	}
}
