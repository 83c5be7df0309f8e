package app.notification.inbox;

import android.content.DialogInterface;

public class CancelDeleteListener implements DialogInterface.OnClickListener {

	public final NotificationDetailsFragment fragment;

	public CancelDeleteListener(NotificationDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Clearing the flag makes any pending DeleteRequestCallback ignore its result.
		NotificationDetailsFragment.setDeleteRequested(fragment, false);
	}

}
