/*
 * Item click listener for the result list: it looks up the clicked position in the fragment's
 * searchAdapter and passes that item to the fragment's callback, if one is set.
 */
package app.search.dialog;

import android.view.View;
import android.widget.AdapterView;

public class ResultItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchDialogFragment owner;

    public ResultItemClickListener(SearchDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.callback != null) {
            owner.callback.onResult(owner.searchAdapter.getItem(position));
        }
    }
}
