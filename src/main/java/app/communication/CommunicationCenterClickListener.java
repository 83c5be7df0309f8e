package app.communication;

import android.view.View;

import app.user.UserManager;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.CommunicationActivity;

/**
 * The communication center click listener. It is used to navigate to the
 * logon page.
 *
 */
public class CommunicationCenterClickListener implements View.OnClickListener {

	/**
	 * The communication activity.
	 */
	public final CommunicationActivity activity;

	/**
	 * Creates a new {@link CommunicationCenterClickListener} class.
	 * 
	 * @param communicationActivity
	 *            the communication activity.
	 */
	public CommunicationCenterClickListener(CommunicationActivity communicationActivity) {
		this.activity = communicationActivity;
	}

	/**
	 * Overrides {@link View.OnClickListener#onClick(android.view.View)}.
	 * 
	 * @param view
	 *            {@link #onClick(android.view.View)}.
	 */
	@Override
	public void onClick(View view) {
		// If we have an active user then we show an error and let the user
		// confirm in a dialog.
		if (UserManager.getInstance().hasActiveUser()) {
			// An active user must confirm before going to logon. The ConfirmDialogListener built
			// here removes that user and then navigates. Without an active user, navigation
			// happens at once with no dialog.
			activity.getIdleTimer().showConfirmDialog(
					activity,
					activity.getSupportFragmentManager(),
					activity.getString(R.string.communication_center_iden),
					activity.getString(R.string.communication_center_iden_already_logged_in_error),
					new ConfirmDialogListener(this), null);
		} else {
			// We navigate to the logon page.
			activity.startIdentification();
		}
	}
}
