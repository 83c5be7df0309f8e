/*
 * Edits an EditText's text for keypad keys: "D" deletes, while any other key string is inserted at
 * the cursor or replaces the selection, and the cursor is moved after each edit. The key listeners
 * call isZero, hasText and hasSeparator first to decide whether a key applies. Insertions that
 * would make the text 13 characters or longer are ignored.
 */
package app.input.keypad;

import android.text.Editable;
import android.widget.EditText;

public class DigitEditor {

	public char separator;

	public static DigitEditor instance;

	/**
	 * True only for non-empty text made of '0' characters: "000" is true, while "", null and "0.5"
	 * are false.
	 */
	public boolean isZero(Editable in) {
		String string = (in != null) ? in.toString() : "";
		if (string.length() == 0) {
			return false;
		}
		for (int i = 0; i < string.length(); i++) {
			if (string.charAt(i) != '0') {
				return false;
			}
		}
		return true;
	}

	public final boolean hasText(EditText input) {
		return input.getText().toString().length() > 0;
	}

	public final boolean hasSeparator(EditText input) {
		return input.getText().toString().contains(new StringBuilder().append(separator).toString());
	}

	// "D" deletes, any other key is inserted at the cursor or replaces the selection
	public final void applyKey(String key, EditText input) {
		String value = input.getText().toString();
		value = (value != null) ? value : "";
		int selStart = input.getSelectionStart();
		int selEnd = input.getSelectionEnd();
		if (key.equals("D")) {
			if (selStart == selEnd) {
				if (selStart != 0) {
					// Removes the one character before the cursor: "123" with the cursor at 2
					// becomes "13"; at position 0 nothing is removed.
					value = value.substring(0, selStart - 1) + value.substring(selEnd, value.length());
				}
			} else {
				value = value.substring(0, selStart) + value.substring(selEnd, value.length());
			}
			input.setText(value.length() == 0 ? "" : value);
			if (selStart > 0) {
				try {
					// The cursor steps back one after a single delete, or stays at the selection
					// start; if that position is out of range it goes to the end.
					input.setSelection(selStart == selEnd ? selStart - 1 : selStart);
				} catch (IndexOutOfBoundsException ex) {
					input.setSelection(input.getText().length());
				}
			}
		} else {
			if (selStart == selEnd) {
				value = value.substring(0, selStart) + key + value.substring(selEnd, value.length());
			} else {
				value = value.substring(0, selStart) + key + value.substring(selEnd, value.length());
			}
			// The text changes only while it stays under 13 characters, so at most 12 can be
			// entered.
			if (value.length() < 13) {
				input.setText(value);
				// The cursor moves past the inserted key while it stays within the new text.
				if (selStart < input.getText().length()) {
					input.setSelection(selStart + 1);
				} else {
					input.setSelection(selStart);
				}
			}
		}
	}
}
