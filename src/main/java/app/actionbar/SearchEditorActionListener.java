/*
 * Handles the keyboard action key on the search field by passing non-empty text to
 * searchListener.showMessage.
 */
package app.actionbar;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Listener for editor actions on search text editor
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

	public final SearchActionBar owner;

	public SearchEditorActionListener(SearchActionBar compatInstance) {
		owner = compatInstance;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Action ids up to IME_ACTION_PREVIOUS are consumed and return true even when the text is
		// empty. Larger ids return false so the default handling runs.
		if (actionId <= EditorInfo.IME_ACTION_PREVIOUS) {
			String text = owner.searchText.getText().toString();
			if (text.length() > 0 && owner.searchListener != null) {
				owner.searchListener.showMessage(text);
			}
			return true;
		}
		return false;
	}
}
