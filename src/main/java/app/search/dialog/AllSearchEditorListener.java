/*
 * Runs a search over all fields when the keyboard's editor action fires on the single search
 * input. When the owner has a result activity class, the raw text goes to saveSearch; otherwise
 * the keyboard is hidden and the owner searches in place with lowercased text.
 */
package app.search.dialog;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Listen to 'search all' editing events.
 */
public class AllSearchEditorListener implements TextView.OnEditorActionListener {

    public final SearchDialog owner;
    public final EditText input;

    public AllSearchEditorListener(SearchDialog owner, EditText input) {
        this.owner = owner;
        this.input = input;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = true;
        // Action codes above IME_ACTION_PREVIOUS return false so the platform handles them; lower
        // codes are consumed even when the input is empty and no search runs.
        if (actionId > EditorInfo.IME_ACTION_PREVIOUS)
            handled = false;
        else {
            String s = input.getText().toString();
            if (s.length() > 0) {
                // The saved search keeps the text as typed, while the in-place search below
                // lowercases it.
                if (this.owner.resultActivityClass != null) {
                    this.owner.saveSearch(input, SearchMode.SEARCH_ALL, input.getText().toString(), null);
                } else {
                    this.owner.hideKeyboard(input);
                    this.owner.search(SearchMode.SEARCH_ALL, this.owner.toLowerCase(s), null);
                }
            }
        }
        return handled;
    }
}
