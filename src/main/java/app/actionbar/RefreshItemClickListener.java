/*
 * Forwards refresh button clicks to the activity as an options-panel selection of the captured
 * MenuItem and ignores them while the owner is disabled; addMenuItem attaches it only to the
 * refresh item.
 */
package app.actionbar;

import android.view.MenuItem;
import android.view.View;
import android.view.Window;

/**
 * A click listener for the refresh item in an action bar
 */
public class RefreshItemClickListener implements View.OnClickListener {
	public final ActionBarBase owner;
	public final MenuItem item;

	public RefreshItemClickListener(ActionBarBase compatInstance, MenuItem itemToBeped) {
		this.owner = compatInstance;
		this.item = itemToBeped;
	}

	@Override
	public void onClick(View itemView) {
		if (owner.enabled) {
			owner.activity
			        .onMenuItemSelected(
			                Window.FEATURE_OPTIONS_PANEL, item);
		}
	}
}
