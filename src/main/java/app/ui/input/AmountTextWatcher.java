package app.ui.input;

import android.text.Editable;
import android.text.TextWatcher;

import app.user.UserManager;

/**
 * Limits an amount field to digits and one decimal separator, with at most decimalDigits digits
 * after it.
 */
public class AmountTextWatcher implements TextWatcher {

    public int decimalDigits = 2;
    /**
     * Separators are read from the active user once, when the watcher is built.
     */
    public char decimalSeparator = UserManager.getInstance().getActiveUser().getDecimalSeparator();
    public char alternateSeparator = UserManager.getInstance().getActiveUser().getGroupSeparator();

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int j, int k) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String input = editable.toString();
        if (input.length() > 0) {
            //	Check we haven't just entered a char that is not a number, ie. a letter
            int lastIdx = input.length() - 1;
            // Only the last character is checked, so a pasted string is checked only at its end.
            char lastChar = input.charAt(lastIdx);
            //  If the char is the alternate separator, replace it with the decimal separator
            if (lastChar == this.alternateSeparator) {
                lastChar = this.decimalSeparator;
                // Editing the Editable here makes afterTextChanged run again on the new text.
                editable.replace(input.length() - 1, input.length(), "" + lastChar);
            }
            //	If it's not the decimal separator, but also not a digit, remove it.
            if (!Character.isDigit(lastChar) && lastChar != this.decimalSeparator) {
                editable.delete(lastIdx, lastIdx + 1);
            }
        }

        //  If the input starts with a 0, make sure the next char is this.decimalSeparator
        input = editable.toString();
        // Only two-character input is checked here: "05" becomes "5", while "0" followed by the
        // separator is kept.
        if (input.length() == 2) {
            //	Don't allow 00
            if (input.equals("00")) {
                editable.delete(1, 2);
            } else {
                //  If the number starts with 0, make sure the next character is not a digit...
                if (input.startsWith("0") && input.charAt(1) != this.decimalSeparator) {
                    editable.delete(0, 1);
                }
            }
        } else if (input.length() == 1) {
            //	Insert a 0 in front
            if (input.charAt(0) == this.decimalSeparator) {
                editable.insert(0, "0");
            }
        }

        // Check if the number has a decimal separator
        input = editable.toString();
        int dsIdx = input.indexOf(this.decimalSeparator);
        //	If there is, and more than decimalDigits follows, delete the excess digits
        if (dsIdx > -1 && input.length() > this.decimalDigits + 1 + dsIdx) {
            // With ',' as separator and 2 digits, "12,345" gives dsIdx 2, so text from index 5 is
            // cut, leaving "12,34".
            editable.replace(this.decimalDigits + 1 + dsIdx, editable.length(), "");
        }
        //	If there is more than 1 decimal separator, delete any extra ones past the first
        dsIdx = editable.toString().indexOf(this.decimalSeparator, dsIdx + 1);
        // With no separator dsIdx was -1, so the search starts at 0 and still finds none. At most
        // one extra separator is removed per call.
        if (dsIdx > -1) {
            editable.replace(dsIdx, dsIdx + 1, "");
        }
    }

}
