/*
 * When the load-failure dialog is dismissed, navigates back from the payment screen, and does
 * nothing if the fragment no longer has an activity.
 */
package app.payment.create;

import android.content.DialogInterface;

public class DismissBackPressListener implements DialogInterface.OnDismissListener {

	public final AccountsLoadCallback host;

	public DismissBackPressListener(AccountsLoadCallback host) {
		this.host = host;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (host.screen.getActivity() != null) {
			host.screen.getActivity().onBackPressed();
		}
	}
}
