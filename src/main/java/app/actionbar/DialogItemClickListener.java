/*
 * Maps a clicked row index in the overflow popup back to the MenuItem at that index in the owner's
 * overflowAdapter and hands it to the activity as an options-panel selection. The enabled flag is
 * not checked here.
 */
package app.actionbar;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import app.widget.dialog.ItemClickCallback;

/**
 * Listener for clicks on items in an overflow popup 
 */
public class DialogItemClickListener implements ItemClickCallback {
	public final ActionBarBase owner;

	public DialogItemClickListener(ActionBarBase compatInstance) {
		this.owner = compatInstance;
	}

	@Override
	public void onItemClick(DialogInterface dialogInterface, AdapterView<?> adapterView, View itemView, int index,
			long id) {
		owner.activity.onMenuItemSelected(
				Window.FEATURE_OPTIONS_PANEL,
				(MenuItem) owner.overflowAdapter.getItem(index));
	}
}
