/*
 * Item-click listener that passes the search-adapter item at the clicked position to the
 * fragment's result callback; a click is ignored while no callback is set.
 */
package app.payment.overview;

import android.view.View;
import android.widget.AdapterView;

public class FolderItemClickListener implements AdapterView.OnItemClickListener {

	public final ApproveListFragment folderFragment;

	public FolderItemClickListener(ApproveListFragment folderFragment) {
		this.folderFragment = folderFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (folderFragment.callback != null) {
			folderFragment.callback.onResult(folderFragment.searchAdapter.items.get(position));
		}
	}
}
