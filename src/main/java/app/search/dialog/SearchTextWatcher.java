/*
 * Runs a search on every edit of a search field. Non-empty text is searched with the dialog's
 * current search type and shows the clear button; emptied text resets the search and hides the
 * button.
 */
package app.search.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Listens to 'input text changed' events in the text search modes and searches as the user types.
 */
public class SearchTextWatcher implements TextWatcher {

    public final SearchDialog owner;
    public final View clearButton;

    public SearchTextWatcher(SearchDialog owner, View clearButton) {
        this.owner = owner;
        this.clearButton = clearButton;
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
        String text = s.toString();
        // An emptied field resets the results instead of searching for an empty string, whether
        // the text was deleted or set in code.
        if (text.length() > 0) {
            owner.search(owner.searchType, owner.toLowerCase(text), null);
            owner.show(clearButton);
        } else {
            owner.resetSearch();
            owner.hide(clearButton);
        }
    }
}
