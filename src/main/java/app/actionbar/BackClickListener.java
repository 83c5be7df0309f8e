package app.actionbar;

import android.view.View;

/**
 * Listener for back button click on search actionbar
 */
public class BackClickListener implements View.OnClickListener {

	public final SearchActionBar owner;

	public BackClickListener(SearchActionBar compatInstance) {
		owner = compatInstance;
	}

	@Override
	public void onClick(View v) {
		// Takes the same path as the system back button.
		owner.activity.onBackPressed();
	}
}
