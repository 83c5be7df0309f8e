/*
 * Restarts the owner activity's session whenever the dialog calls it, whatever button id is
 * passed; LogoffClickListener attaches it to the log off confirmation.
 */
package app.actionbar;

import android.content.DialogInterface;

/**
 * A listener for log off confirmation dialogs.
 */
public class DialogConfirmListener implements DialogInterface.OnClickListener {
	public final ActionBarBase owner;

	public DialogConfirmListener(ActionBarBase compatInstance) {
		this.owner = compatInstance;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		owner.activity.restartSession();
	}
}
