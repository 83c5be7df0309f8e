/*
 * Passes the clicked result row's transaction to the owner's callback, if one is set.
 */
package app.search.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Listens to selection of a transaction.
 */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {

    public final SearchDialog owner;

    public SearchItemClickListener(SearchDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // The row position indexes searchAdapter.items directly, so the list and the adapter's
        // items must stay in the same order.
        if (this.owner.callback != null)
            this.owner.callback.onResult(this.owner.searchAdapter.items.get(i));
    }
}
