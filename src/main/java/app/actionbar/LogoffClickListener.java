/*
 * Handles the login/logoff button while the owner is enabled. An owner-supplied
 * logoffClickListener takes precedence. Otherwise, with an active user it shows a yes/no log off
 * dialog through the activity's DialogManager, whose confirmation restarts the session. With no
 * user it opens the login screen.
 */
package app.actionbar;

import android.view.View;

import app.currency.dialog.DialogManager;
import app.resources.StringResources;
import app.user.UserManager;

/**
 * A listener for clicks on the login/logoff button.
 */
public class LogoffClickListener implements View.OnClickListener {
	public final ActionBarBase owner;

	public LogoffClickListener(ActionBarBase compatInstance) {
		this.owner = compatInstance;
	}

	@Override
	public void onClick(View v) {
		if (owner.enabled) {
			if (owner.logoffClickListener != null)
				owner.logoffClickListener.onClick(v);
			else if (UserManager.getInstance().hasActiveUser()) {
				final DialogManager idleTimer = owner.activity
				        .getIdleTimer();
				idleTimer.showCustomButtonDialog(
				        owner.activity,
				        owner.activity.getSupportFragmentManager(),
				        owner.activity.getString(StringResources.log_off_dialog_title),
				        owner.activity.getString(StringResources.log_off_dialog_message),
				        owner.activity.getString(StringResources.common_yes),
				        owner.activity.getString(StringResources.common_no),
				        new DialogConfirmListener(owner), null);
			} else {
				owner.openLoginScreen();
			}
		}
	}
}
