/*
 * Starts an amount search when the keyboard's editor action fires on either amount field, reading
 * both the lower and upper bound fields. The owner either saves the search, when it has a result
 * activity class, or hides the keyboard and searches in place.
 */
package app.search.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Listens to keyboard editor actions when in Amount search mode.
 */
public class AmountSearchListener implements TextView.OnEditorActionListener {

    public final SearchDialog owner;
    public final EditText fromInput;
    public final EditText toInput;

    public AmountSearchListener(SearchDialog owner, EditText fromInput, EditText toInput) {
        this.owner = owner;
        this.fromInput = fromInput;
        this.toInput = toInput;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        // Action codes above IME_ACTION_PREVIOUS are passed on with false; lower codes are
        // consumed.
        if (actionId > EditorInfo.IME_ACTION_PREVIOUS)
            handled = false;
        else {
            String from = fromInput.getText().toString();
            String to = toInput.getText().toString();
            // One bound is enough: from "10" with an empty to still searches, passing "" as the
            // upper bound.
            if (from.length() > 0 || to.length() > 0) {
                if (owner.resultActivityClass != null) {
                    // Both bounds go through unchanged; an empty field arrives as "".
                    owner.saveSearch(fromInput, SearchMode.SEARCH_AMOUNT, from, to);
                } else {
                    owner.hideKeyboard(fromInput);
                    owner.search(SearchMode.SEARCH_AMOUNT, from, to);
                }
            }
        }
        return handled;
    }
}
