/*
 * Toggles a result row in or out of the adapter's selection when its selector is clicked, reports
 * the item and the new selection size to the adapter's listener, and refreshes the list.
 */
package app.search.dialog;

import android.view.View;

import app.ui.dialog.model.Transaction;

public class SelectionToggleListener implements View.OnClickListener {
    public final SearchDialogFragment.SearchResultAdapter adapter;

    public SelectionToggleListener(SearchDialogFragment.SearchResultAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The clicked view's tag must hold the row position as an Integer.
        Integer position = (Integer) view.getTag();
        Transaction t = (Transaction) adapter.getItem(position);
        // -1 marks 'no change'; the listener is called only when a real count was recorded.
        int count = -1;
        if (!adapter.isSelected(t)) {
            adapter.selectedItems.add(t);
            count = adapter.selectedItems.size();
        } else {
            if (adapter.isSelected(t)) {
                adapter.selectedItems.remove(t);
                count = adapter.selectedItems.size();
            }
        }
        // The adapter's listener must be a ResultActionHandler; for example, selecting a third
        // item gives the count 3.
        if (count != -1)
            ((ResultActionHandler) adapter.listener).onResultAction(t, count);
        adapter.notifyDataSetChanged();
    }
}
