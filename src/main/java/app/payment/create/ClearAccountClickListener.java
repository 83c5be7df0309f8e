/*
 * Forwards each click to openCurrencySelect on the screen given at construction.
 */
package app.payment.create;

import android.view.View;

/**
 * Opens currency selection on the owning screen.
 */
public class ClearAccountClickListener implements View.OnClickListener {

	public final BasePaymentFragment screen;

	public ClearAccountClickListener(BasePaymentFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.openCurrencySelect();
	}
}
