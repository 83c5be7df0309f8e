package app.currency.dialog;

import java.util.TimerTask;

/**
 * Timer task that dismisses the alert dialog if it is still being displayed.
 */
public class DialogTimeoutTask extends TimerTask {
	final public AlertDialogHelper dialogOwner;
	
	public DialogTimeoutTask(final AlertDialogHelper owner) {
		this.dialogOwner = owner;
	}
	
	@Override
	public void run() {
		if (!this.dialogOwner.activity.isFinishing()) {
			// The dialog may be null or already closed by a tap by the time the timer fires.
			if (this.dialogOwner.dialog != null && this.dialogOwner.dialog.isShowing()) {
				this.dialogOwner.dialog.dismiss();
			}
		}
	}
}
