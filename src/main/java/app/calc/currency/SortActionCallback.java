/*
 * Drives the sort action mode for a CurrencyListFragment. Creating the mode sets the sort title
 * and menu. The save item calls endSorting(true), and destroying the mode calls endSorting(false).
 */
package app.calc.currency;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.lorbelio.business.mobile.R;

public class SortActionCallback implements android.view.ActionMode.Callback
{
	private final CurrencyListFragment sortFragment;

	public SortActionCallback(CurrencyListFragment sortFragment)
	{
		this.sortFragment = sortFragment;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		mode.setTitle(sortFragment.getString(R.string.common_sort));
		mode.getMenuInflater().inflate(R.menu.contextual_sort_menu, menu);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		sortFragment.endSorting(false);
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		// Returning false tells the framework the menu was not changed.
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	{
		int i = item.getItemId();
		if (i == R.id.actionbar_compat_item_save)
		{
			sortFragment.endSorting(true);
		}
		return false;
	}
}
