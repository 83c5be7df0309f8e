/*
 * Empties the text search input, cancels the running search, empties the result list and hides the
 * clear button. The keyboard is raised again unless the dialog is in date mode.
 */
package app.search.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Listens to clear input text events when in text search mode.
 */
public class ClearTextListener implements View.OnClickListener {

    public final SearchDialog owner;
    public final EditText input;
    public final View clearButton;

    public ClearTextListener(SearchDialog owner, EditText input, View clearButton) {
        this.owner = owner;
        this.input = input;
        this.clearButton = clearButton;
    }

    @Override
    public void onClick(View v) {
        input.setText("");
        owner.cancelSearch();
        owner.searchAdapter.clear();
        owner.searchAdapter.setLoading(false);
        owner.searchAdapter.setMoreAvailable(false);
        owner.searchAdapter.notifyDataSetChanged();
        // In date mode the fields are filled through the date pickers of the date click listeners,
        // so no keyboard is requested.
        if (owner.searchType != SearchMode.SEARCH_DATE)
            owner.showKeyboard(input);
        this.clearButton.setVisibility(View.GONE);
    }

}
