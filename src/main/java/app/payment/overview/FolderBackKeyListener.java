/*
 * Back-key handler for the approve-list dialog. On a back key-down it clears the approval-started
 * flag. It then either ends a visible progress state by showing the list again and re-enabling
 * accept, or empties a non-empty selection and hides the action mode. Only those two cases consume
 * the key.
 */
package app.payment.overview;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public class FolderBackKeyListener implements DialogInterface.OnKeyListener {

	public final ApproveListFragment folderFragment;

	public FolderBackKeyListener(ApproveListFragment folderFragment) {
		this.folderFragment = folderFragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			ApproveListFragment.setApprovalStarted(folderFragment, false);

			View pw = folderFragment.progressWrapper;
			if (pw != null && pw.getVisibility() == View.VISIBLE) {
				if (folderFragment.resultList != null) {
					folderFragment.fadeIn(folderFragment.resultList, false);
				}
				folderFragment.setAcceptEnabled(true);
				return true;
			}

			ApproveListFragment.ApproveListAdapter adapter =
					(ApproveListFragment.ApproveListAdapter) ApproveListFragment.getAdapter(folderFragment);
			boolean selected = adapter.selectedItems.size() > 0;
			if (selected) {
				adapter.selectedItems.clear();
				adapter.notifyDataSetChanged();
				// Zero returns the adapter to having no type mode, so the next row click can pick
				// either folders or payments again.
				adapter.checkState = 0;
				folderFragment.hideActionMode();
				return true;
			}
		}
		return false;
	}
}
