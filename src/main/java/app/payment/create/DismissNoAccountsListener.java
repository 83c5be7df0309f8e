/*
 * When the no-debit-accounts error is dismissed, presses back on the screen's activity to leave an
 * unusable form; skipped once detached.
 */
package app.payment.create;

import android.content.DialogInterface;

public class DismissNoAccountsListener implements DialogInterface.OnDismissListener {

	public final AccountsLoadCallback host;

	public DismissNoAccountsListener(AccountsLoadCallback host) {
		this.host = host;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (host.screen.getActivity() != null) {
			host.screen.getActivity().onBackPressed();
		}
	}
}
