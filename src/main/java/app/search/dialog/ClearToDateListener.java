/*
 * Removes the 'to date' bound: it empties the field, nulls the owner's toDate, cancels the running
 * search and empties the result list. It then either resets the search or searches again with only
 * the 'from date' bound.
 */
package app.search.dialog;

import android.view.View;
import android.widget.EditText;

import app.util2.Formats;

/**
 * Listens to clear 'to date' events when in Date search mode.
 */
public class ClearToDateListener implements View.OnClickListener {

    public final SearchDialog owner;
    public final EditText toInput;
    public final View clearButton;

    public ClearToDateListener(SearchDialog owner, EditText toInput, View clearButton) {
        this.owner = owner;
        this.toInput = toInput;
        this.clearButton = clearButton;
    }

    @Override
    public void onClick(View v) {
        toInput.setText("");
        owner.cancelSearch();
        // Date searches read owner.toDate rather than the field text, so the stored value must be
        // cleared too.
        owner.toDate = null;
        owner.searchAdapter.clear();
        owner.searchAdapter.setLoading(false);
        owner.searchAdapter.setMoreAvailable(false);
        owner.searchAdapter.notifyDataSetChanged();
        // toDate is now null, so this branch depends only on whether fromDate is set.
        if (owner.fromDate == null && owner.toDate == null) {
            owner.resetSearch();
        } else {
            // The remaining bound is ISO-formatted and the missing one passed as "", giving (ISO
            // from date, "").
            owner.search(SearchMode.SEARCH_DATE, owner.fromDate != null ? Formats.formatIsoDate(owner.fromDate.getTime()) : "",
                    owner.toDate != null ? Formats.formatIsoDate(owner.toDate.getTime()) : "");
        }
        this.clearButton.setVisibility(View.GONE);
    }

}
