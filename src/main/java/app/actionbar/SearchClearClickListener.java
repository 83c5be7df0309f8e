/*
 * Empties the search field, hides the clear button and, when a searchListener is set, asks it to
 * refresh.
 */
package app.actionbar;

import android.view.View;
import android.widget.EditText;

/**
 * Listener for clear button click on search actionbar
 */
public class SearchClearClickListener implements View.OnClickListener {

	public final SearchActionBar owner;
	public final View clearButton;
	public final EditText text;

	public SearchClearClickListener(SearchActionBar compatInstance, EditText t,
	        View v) {
		owner = compatInstance;
		text = t;
		clearButton = v;
	}

	@Override
	public void onClick(View v) {
		// setText also fires any attached text watcher before the refresh call.
		text.setText("");
		clearButton.setVisibility(View.GONE);
		if (owner.searchListener != null)
			owner.searchListener.refresh();
	}
}
