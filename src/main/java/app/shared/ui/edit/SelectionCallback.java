package app.shared.ui.edit;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.obnefen.shared.view.EditTextStandard;

/**
 * Returning false from onCreateActionMode stops the text selection action mode from starting.
 */
public class SelectionCallback implements ActionMode.Callback {

	public SelectionCallback(EditTextStandard view) {
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	}
}
