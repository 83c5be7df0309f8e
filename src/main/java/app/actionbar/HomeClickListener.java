/*
 * Handles home icon clicks in priority order: the owner's homeClickListener if set, otherwise back
 * navigation when the home arrow is shown, otherwise the activity's goHome; the enabled flag is
 * not checked.
 */
package app.actionbar;

import android.view.View;

/**
 * A listener for clicks on the home icon.
 */
public class HomeClickListener implements View.OnClickListener {
	public final ActionBarBase owner;

	public HomeClickListener(ActionBarBase compatInstance) {
		this.owner = compatInstance;
	}

	@Override
	public void onClick(View v) {
		if (owner.homeClickListener != null)
			owner.homeClickListener.onClick(v);
		else if (owner.homeArrowVisible)
			owner.activity.onBackPressed();
		else
			owner.activity.goHome();
	}
}
