/*
 * Sets up a search variant of the action bar inside the wrapper already in the layout instead of
 * inflating one. setupActionBar wires the close and back buttons and builds the menu through the
 * activity's create and prepare callbacks. It then adds the action items, resets the search field,
 * and hooks the editor, text-change and clear listeners that report to searchListener.
 */
package app.actionbar;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import app.base.BaseFragmentActivity;
import app.resources.ViewIds;
import app.util.AppUtils;

public class SearchActionBar extends ActionBarBase {

	public SearchActionBar(BaseFragmentActivity activity) {
		super(activity);
	}

	/**
	 * Receives search actions. It may stay null, and the editor and clear listeners check for that
	 * before calling it.
	 */
	public ToolbarHost searchListener;

	/**
	 * Close button
	 */
	public View closeButton;

	/**
	 * Back button
	 */
	public View backButton;

	/**
	 * The wrapper for search visuals
	 */
	public View searchWrapper;

	/**
	 * The search input text
	 */
	public EditText searchText;

	/**
	 * The button clearing the search input
	 */
	public View clearButton;

	public View.OnClickListener closeClickListener = new CloseClickListener(
	        this);

	public View.OnClickListener backClickListener = new BackClickListener(
	        this);

	@Override
	public ViewGroup findWrapper() {
		return (ViewGroup) this.activity
		        .findViewById(ViewIds.actionbar_compat_wrapper);
	}

	@Override
	public void setupActionBar(Bundle savedInstanceState) {
		
		// A missing wrapper makes setup a no-op. Nothing after this is null-checked, so the close,
		// back, search wrapper, text and clear views must all exist.
		ViewGroup wrapper = this.findWrapper();

		if (wrapper == null)
			return;

		wrapper.findViewById(ViewIds.actionbar_compat_normal);
		this.closeButton = wrapper
		        .findViewById(ViewIds.actionbar_compat_close);
		this.closeButton.setOnClickListener(this.closeClickListener);
		this.backButton = wrapper
		        .findViewById(ViewIds.actionbar_compat_back);
		this.backButton.setOnClickListener(this.backClickListener);

		// Add all the menu items that have been inflated at this point.
		ActionMenu menu = new ActionMenu(activity);
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		// Unlike NativeActionBarHelper, the prepare step also runs, so items hidden there become
		// GONE buttons.
		activity.onPrepareOptionsMenu(menu);

		// Only ids the wrapping inflater recorded as action items get buttons; overflow items are
		// not collected in this variant.
		for (int idx = 0; idx < menu.size(); idx++) {
			final MenuItem item = menu.getItem(idx);
			if (this.actionItemIds.contains(item.getItemId()))
				this.addMenuItem(item);
		}

		this.searchWrapper = wrapper
		        .findViewById(ViewIds.actionbar_compat_search_wrapper);
		this.searchText = (EditText) this.searchWrapper
		        .findViewById(ViewIds.actionbar_compat_search_text);
		// The text is reset before the watcher is attached, so this reset triggers no watcher
		// callback.
		this.searchText.setText("");
		this.searchText
		        .setOnEditorActionListener(new SearchEditorActionListener(this));
		AppUtils.setSelectionCallback(this.searchText);

		this.searchText.addTextChangedListener(new SearchTextWatcher(this));
		this.clearButton = this.searchWrapper
		        .findViewById(ViewIds.actionbar_compat_search_remove_input);
		// The clear button starts hidden because the text is empty.
		this.clearButton.setVisibility(View.GONE);
		this.clearButton.setOnClickListener(new SearchClearClickListener(this,
		        this.searchText, this.clearButton));
	}
}
