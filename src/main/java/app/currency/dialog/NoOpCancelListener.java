/*
 * Cancel listener with an empty body; its constructor ignores the task it is given.
 */
package app.currency.dialog;

import android.content.DialogInterface;

/**
 * Cancel listener that does nothing.
 */
public class NoOpCancelListener implements DialogInterface.OnCancelListener {
	public NoOpCancelListener(GreyAlertDialogTask greyAlertDialogTask) {
	}

	@Override
	public void onCancel(DialogInterface dialogInterface) {
	}
}
