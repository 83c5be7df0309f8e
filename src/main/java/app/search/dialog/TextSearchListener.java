/*
 * Runs a text search when the keyboard's editor action fires on the text input. The owner either
 * saves the search with the raw text, when it has a result activity class, or hides the keyboard
 * and searches in place with lowercased text.
 */
package app.search.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Listens to keyboard editor actions when in Text search mode.
 */
public class TextSearchListener implements TextView.OnEditorActionListener {

    public final SearchDialog owner;
    public final EditText input;

    public TextSearchListener(SearchDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        // Action codes above IME_ACTION_PREVIOUS return false; lower codes are consumed even when
        // the input is empty.
        if (actionId > EditorInfo.IME_ACTION_PREVIOUS)
            handled = false;
        else {
            String searchString = input.getText().toString();
            if (searchString.length() > 0) {
                // The saved search keeps the original case, while the in-place search lowercases
                // it through the owner.
                if (owner.resultActivityClass != null) {
                    owner.saveSearch(input, SearchMode.SEARCH_TEXT, input.getText().toString(), null);
                } else {
                    owner.hideKeyboard(input);
                    owner.search(SearchMode.SEARCH_TEXT, owner.toLowerCase(searchString), null);
                }
            }
        }
        return handled;
    }
}
