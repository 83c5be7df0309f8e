/*
 * Click handler that inserts its character into an amount field through DigitEditor, only when the
 * field already has text and does not yet contain DigitEditor's separator, then forwards the click
 * to the delegate.
 */
package app.input.keypad;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

public class CharKeyListener implements OnClickListener {

	public final DigitEditor keypad;
	public final EditText amountField;
	public final OnClickListener clickDelegate;

	public final char digit;

	public CharKeyListener(DigitEditor keypad, EditText amountField, char digit, OnClickListener clickDelegate) {
		this.keypad = keypad;
		this.amountField = amountField;
		this.digit = digit;
		this.clickDelegate = clickDelegate;
	}

	@Override
	public void onClick(View v) {
		if (!(this.keypad.hasSeparator(amountField))) {
			if (keypad.hasText(amountField))
				this.keypad.applyKey(new StringBuilder().append(digit).toString(), amountField);
		}
		// The delegate runs whether or not the character was inserted.
		clickDelegate.onClick(v);
	}
}
