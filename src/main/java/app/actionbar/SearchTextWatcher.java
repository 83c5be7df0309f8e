package app.actionbar;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear button of the search action bar while its input holds text.
 */
public class SearchTextWatcher implements TextWatcher {

	public final SearchActionBar owner;

	public SearchTextWatcher(SearchActionBar compatInstance) {
		owner = compatInstance;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The clear button is looked up after the watcher is attached, so it may still be null.
		if (owner.clearButton != null)
			owner.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
	}
}
