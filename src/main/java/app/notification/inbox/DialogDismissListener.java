/*
 * When the dialog it is attached to is dismissed, it presses back on the activity reached through
 * the load callback's owner, which leaves the screen.
 */
package app.notification.inbox;

import android.content.DialogInterface;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

	public final DetailsLoadCallback owner;

	public DialogDismissListener(DetailsLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		owner.owner.getActivity().onBackPressed();
	}
}
