/*
 * Forwards each click to the screen's openReceiverSelect, so tapping opens receiver selection.
 */
package app.payment.create;

import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {
	public final BasePaymentFragment screen;

	public ConfirmClickListener(BasePaymentFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.openReceiverSelect();
	}
}
