/*
 * Tap handler for the grey alert that dismisses the helper's current dialog if the activity is
 * alive and the dialog is showing; it reads that dialog at tap time.
 */
package app.currency.dialog;

import android.view.View;

public class GreyAlertDismissListener implements View.OnClickListener {
	public final GreyAlertDialogTask dialogHolder;
	
	public GreyAlertDismissListener(final GreyAlertDialogTask dialogHolder) {
		this.dialogHolder = dialogHolder;
	}
	
	@Override
	public void onClick(View view) {
		if (!this.dialogHolder.dialogOwner.activity.isFinishing()) {
			if (this.dialogHolder.dialogOwner.dialog.isShowing()) {
				this.dialogHolder.dialogOwner.dialog.dismiss();
			}
		}
	}
}
