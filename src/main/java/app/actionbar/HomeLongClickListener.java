package app.actionbar;

import android.view.View;

/**
 * A listener for long clicks on the home icon.
 */
public class HomeLongClickListener implements View.OnLongClickListener {
	public final ActionBarBase owner;

	public HomeLongClickListener(ActionBarBase compatInstance) {
		this.owner = compatInstance;
	}

	@Override
	public boolean onLongClick(View v) {
		// Without a custom listener the long click is not consumed, so default handling still
		// runs.
		return owner.homeLongClickListener != null
				&& owner.homeLongClickListener.onLongClick(v);
	}
}
