/*
 * Forwards a click on a fixed action bar button to the activity's onMenuItemSelected as an
 * options-panel selection of the captured item, and does nothing while the owner is disabled.
 */
package app.actionbar;

import android.view.MenuItem;
import android.view.View;
import android.view.Window;

/**
 * A click listener for fixed items in a action bar
 */
public class ActionItemClickListener implements View.OnClickListener {
	public final ActionBarBase owner;
	public final MenuItem item;

	public ActionItemClickListener(ActionBarBase compatInstance, MenuItem itemToBeped) {
		this.owner = compatInstance;
		this.item = itemToBeped;
	}

	@Override
	public void onClick(View itemView) {
		if (owner.enabled)
			owner.activity
			        .onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}
}
