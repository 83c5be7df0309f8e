/*
 * Re-runs the amount search after each text edit and keeps the two clear buttons in step with
 * their fields. Whenever either amount field has text, the owner searches with both bounds; when
 * both are empty, the search is reset instead.
 */
package app.search.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

/**
 * Listens to 'input text changed' events when in Amount search mode.
 */
public class AmountTextWatcher implements TextWatcher {

    public final SearchDialog owner;
    public final EditText fromInput;
    public final EditText toInput;
    public final View fromClearButton;
    public final View toClearButton;

    public AmountTextWatcher(SearchDialog owner, EditText fromInput, EditText toInput, View fromClearButton, View toClearButton) {
        this.owner = owner;
        this.fromInput = fromInput;
        this.toInput = toInput;
        this.fromClearButton = fromClearButton;
        this.toClearButton = toClearButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Nothing.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Nothing.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields are read, not just the edited Editable, so the search always gets the
        // current pair of bounds.
        String from = fromInput.getText().toString();
        String to = toInput.getText().toString();
        // For example, from "5" and to "" searches with ("5", ""), shows the from clear button and
        // hides the to one.
        if (from.length() > 0 || to.length() > 0) {
            owner.search(SearchMode.SEARCH_AMOUNT, from, to);
            if (from.length() > 0)
                owner.show(fromClearButton);
            else
                owner.hide(fromClearButton);
            if (to.length() > 0)
                owner.show(toClearButton);
            else
                owner.hide(toClearButton);
        } else {
            // Both fields are empty in this branch, so both checks below hold and both clear
            // buttons are hidden.
            owner.resetSearch();
            if (from.length() == 0)
                owner.hide(fromClearButton);
            if (to.length() == 0)
                owner.hide(toClearButton);
        }
    }
}
