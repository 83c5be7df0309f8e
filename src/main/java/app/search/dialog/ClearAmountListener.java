/*
 * Empties the 'from amount' field, stops any running search and empties the result list. It then
 * searches again with whatever remains in the 'to amount' field.
 */
package app.search.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Listens to clear 'from amount' events when in amount search mode.
 */
public class ClearAmountListener implements View.OnClickListener {

    public final SearchDialog owner;
    public final EditText fromInput;
    public final EditText toInput;
    public final View clearButton;

    public ClearAmountListener(SearchDialog owner, EditText fromInput, EditText toInput, View clearButton) {
        this.owner = owner;
        this.fromInput = fromInput;
        this.toInput = toInput;
        this.clearButton = clearButton;
    }

    @Override
    public void onClick(View v) {
        fromInput.setText("");
        // Cancel first, so that results from the old query cannot arrive after the adapter has
        // been cleared.
        owner.cancelSearch();
        owner.searchAdapter.clear();
        owner.searchAdapter.setLoading(false);
        owner.searchAdapter.setMoreAvailable(false);
        owner.searchAdapter.notifyDataSetChanged();
        // The from field has just been emptied, so a search runs only if the to field still has
        // text; for example, to "50" searches with ("", "50") and raises the keyboard on the from
        // field.
        String from = fromInput.getText().toString();
        String to = toInput.getText().toString();
        if (from.length() > 0 || to.length() > 0) {
            owner.showKeyboard(fromInput);
            owner.search(SearchMode.SEARCH_AMOUNT, from, to);
        }
        // The button is hidden directly rather than through the owner's hide helper.
        this.clearButton.setVisibility(View.GONE);
    }

}
