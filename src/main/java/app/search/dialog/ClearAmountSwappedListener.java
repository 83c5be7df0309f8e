package app.search.dialog;

import android.view.View;
import android.widget.EditText;

/**
 * Listens to clear amount events when in amount search mode.
 *
 * The text of the second field is passed to the search as the first amount,
 * the text of the cleared field as the second one.
 */
public class ClearAmountSwappedListener implements View.OnClickListener {

    public final SearchDialog owner;
    public final EditText fromInput;
    public final EditText toInput;
    public final View clearButton;

    public ClearAmountSwappedListener(SearchDialog owner, EditText fromInput, EditText toInput, View clearButton) {
        this.owner = owner;
        this.fromInput = fromInput;
        this.toInput = toInput;
        this.clearButton= clearButton;
    }

    @Override
    public void onClick(View v) {
        fromInput.setText("");
        owner.cancelSearch();
        owner.searchAdapter.clear();
        owner.searchAdapter.setLoading(false);
        owner.searchAdapter.setMoreAvailable(false);
        owner.searchAdapter.notifyDataSetChanged();
        // The fields are read crosswise: with to holding "50", the search receives ("50", "")
        // because the cleared from field is now empty.
        String from = toInput.getText().toString();
        String to = fromInput.getText().toString();
        if (from.length() > 0 || to.length() > 0) {
            // The keyboard is raised on the cleared from field, not on the field that still has
            // text.
            owner.showKeyboard(fromInput);
            owner.search(SearchMode.SEARCH_AMOUNT, from, to);
        }
        this.clearButton.setVisibility(View.GONE);
    }

}
