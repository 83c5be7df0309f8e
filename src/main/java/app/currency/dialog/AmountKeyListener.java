package app.currency.dialog;

import android.text.InputType;
import android.text.method.NumberKeyListener;

import app.user.UserManager;

/**
 * Key listener of amount fields: digits and the active user's decimal and group separators, on a
 * decimal number keyboard. AmountTextWatcher turns a typed group separator into the decimal one.
 */
public class AmountKeyListener extends NumberKeyListener {

    @Override
    protected char[] getAcceptedChars() {
        return ("0123456789" + UserManager.getInstance().getActiveUser().getDecimalSeparator()
                + UserManager.getInstance().getActiveUser().getGroupSeparator()).toCharArray();
    }

    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
    }
}
