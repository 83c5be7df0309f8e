/*
 * Forwards each click to the screen's openFromAccountSelect, which opens selection of the debit
 * account.
 */
package app.payment.create;

import android.view.View;

public class ReloadClickListener implements View.OnClickListener {

	public final BasePaymentFragment screen;

	public ReloadClickListener(BasePaymentFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.openFromAccountSelect();
	}
}
