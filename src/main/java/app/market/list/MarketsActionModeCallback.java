/*
 * Action mode shown during sorting, titled with the sort string and carrying the contextual sort
 * menu.
 */
package app.market.list;

import android.view.ActionMode;
import android.view.MenuItem;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.markets.MarketsActivity;

/**
 * Sort action mode; ending it by any route passes false to exitSortMode.
 */
public class MarketsActionModeCallback implements android.view.ActionMode.Callback {
  public final MarketsActivity activity;

  public MarketsActionModeCallback(final MarketsActivity activity) {
    this.activity = activity;
  }

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
	  // The save item calls exitSortMode(true) and other items do nothing. Returning false reports
	  // the click as unhandled and does not close the mode.
	  switch (item.getItemId()) {
      case R.id.actionbar_compat_item_save:
        activity.exitSortMode(true);
        break;
	  }
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, android.view.Menu menu) {
		// Set title and menu resource
		mode.setTitle(activity.getString(R.string.common_sort));
		mode.getMenuInflater().inflate(R.menu.contextual_sort_menu, menu);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
	  // Runs whenever the mode is destroyed, so if the mode ends after a save, exitSortMode(false)
	  // follows the earlier true.
	  activity.exitSortMode(false);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, android.view.Menu menu) {
		// False reports that the menu was not changed.
		return false;
	}
}
