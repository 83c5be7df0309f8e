/*
 * Click handler for the 0 key: inserts "0" through DigitEditor unless the field is non-empty and
 * holds only zeros, so "0" or "00" get no more zeros while "" or "10" do; it then calls the
 * delegate.
 */
package app.input.keypad;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

public class ZeroKeyListener implements OnClickListener {

	public final DigitEditor keypad;
	public final EditText amountField;
	public final OnClickListener clickDelegate;

	public ZeroKeyListener(DigitEditor keypad, EditText amountField, OnClickListener clickDelegate) {
		this.keypad = keypad;
		this.amountField = amountField;
		this.clickDelegate = clickDelegate;
	}

	@Override
	public void onClick(View v) {
		if (!this.keypad.isZero(amountField.getText()))
			this.keypad.applyKey("0", amountField);
		clickDelegate.onClick(v);
	}
}
