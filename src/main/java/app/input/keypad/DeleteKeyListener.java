/*
 * Click handler for a delete key: sends DigitEditor the "D" key, which removes the character
 * before the cursor or the selected text, then forwards the click to the delegate.
 */
package app.input.keypad;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

public class DeleteKeyListener implements OnClickListener {

	public final DigitEditor keypad;
	public final EditText amountField;
	public final OnClickListener clickDelegate;

	public DeleteKeyListener(DigitEditor keypad, EditText amountField, OnClickListener clickDelegate) {
		this.keypad = keypad;
		this.amountField = amountField;
		this.clickDelegate = clickDelegate;
	}

	@Override
	public void onClick(View v) {
		this.keypad.applyKey("D", amountField);
		clickDelegate.onClick(v);
	}
}
