package app.actionbar;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import app.base.BaseFragmentActivity;

public class NativeActionBarHelper extends ActionBarBase {

	public NativeActionBarHelper(BaseFragmentActivity activity) {
		super(activity);
	}

	/**
	 * Shows only the custom view in the platform action bar, with the home and title parts hidden.
	 */
	@Override
	public void setupActionBar(Bundle savedInstanceState) {
		ActionBar actionBar = activity.getActionBar();
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);

		// Inflate the action bar view itself

		View nativeWrapper = this.activity.getLayoutInflater()
		        .inflate(this.actionbarLayout, null);

		this.bindHome(nativeWrapper);
		this.bindUserMenu(nativeWrapper);

		// The adapter must exist before the overflow loop below fills it.
		this.overflowAdapter = new OverflowAdapter(
		        this.activity.getLayoutInflater());

		actionBar.setCustomView(nativeWrapper);

		// Add all the menu items that have been inflated at this point.
		ActionMenu menu = new ActionMenu(activity);
		// The id sets must be filled by this point, and items in neither set appear nowhere.
		// Unlike SearchActionBar, onPrepareOptionsMenu is not called here.
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);

		// Main menu items should be added to actionbar and others to overflow
		for (int idx = 0; idx < menu.size(); idx++) {
			final MenuItem item = menu.getItem(idx);
			if (this.actionItemIds.contains(item.getItemId()))
				this.addMenuItem(item);
		}

		// Overflow menu items should appear in the overflow popup
		for (int idx = 0; idx < menu.size(); idx++) {
			final MenuItem item = menu.getItem(idx);
			if (this.overflowItems.contains(item.getItemId()))
				this.overflowAdapter.items.add(item);
		}
	}
}
