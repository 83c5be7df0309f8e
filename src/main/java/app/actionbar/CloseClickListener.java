/*
 * Closes the search screen by finishing the owner's activity with the hold and default dialog exit
 * animations; it ignores the owner's enabled flag.
 */
package app.actionbar;

import android.view.View;

import app.resources.AnimationIds;

/**
 * Listener for close button click on search actionbar
 */
public class CloseClickListener implements View.OnClickListener {

	public final SearchActionBar owner;

	public CloseClickListener(SearchActionBar compatInstance) {
		owner = compatInstance;
	}

	@Override
	public void onClick(View v) {
		owner.activity.finishWithAnimation(
		        AnimationIds.hold, AnimationIds.default_dialog_exit);
	}
}
