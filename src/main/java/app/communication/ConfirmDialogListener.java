package app.communication;

import android.content.DialogInterface;

import app.user.UserManager;

/**
 * Callback listener for a closed confirm dialog after the already logged in
 * error was shown.
 *
 */
public class ConfirmDialogListener implements DialogInterface.OnClickListener {

	/**
	 * The on click listener this is a callback listener for.
	 */
	public final CommunicationCenterClickListener owner;

	/**
	 * Create a new {@link ConfirmDialogListener}.
	 * 
	 * @param communicationCenterClickListener
	 *            the on click listener this is a callback listener for.
	 */
	public ConfirmDialogListener(CommunicationCenterClickListener communicationCenterClickListener) {
		// Its activity is used to remove the user and to navigate to logon.
		this.owner = communicationCenterClickListener;
	}

	/**
	 * Overrides {@link DialogInterface.OnClickListener#onClick
	 * (android.content.DialogInterface, int)} by removing the active user and
	 * navigating to the logon page.
	 * 
	 * @param dialog
	 *            the alert dialog.
	 * @param which
	 *            the clicked button.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The active user is removed before navigating, so hasActiveUser() is already false when
		// logon starts. Neither dialog nor which is inspected.
		UserManager.getInstance().logout(this.owner.activity);
		this.owner.activity.startIdentification();
	}
}
