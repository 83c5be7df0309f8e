/*
 * Click handler for the 3 key: inserts "3" at the cursor of the amount field through DigitEditor,
 * replacing any selection, then forwards the click to the delegate.
 */
package app.input.keypad;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

public class ThreeKeyListener implements OnClickListener {

	public final DigitEditor keypad;
	public final EditText amountField;
	public final OnClickListener clickDelegate;

	public ThreeKeyListener(DigitEditor keypad, EditText amountField, OnClickListener clickDelegate) {
		this.keypad = keypad;
		this.amountField = amountField;
		this.clickDelegate = clickDelegate;
	}

	@Override
	public void onClick(View v) {
		this.keypad.applyKey("3", amountField);
		clickDelegate.onClick(v);
	}
}
