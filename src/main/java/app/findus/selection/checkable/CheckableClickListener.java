/*
 * Forwards a click to the CheckableIconTextView's own click listener, when one is set, before
 * toggling, so that listener sees the checked state from before the click.
 */
package app.findus.selection.checkable;

import android.view.View;

import com.lorbelio.business.widget.checkable.CheckableIconTextView;

public class CheckableClickListener implements View.OnClickListener {
	public final CheckableIconTextView view;

	public CheckableClickListener(CheckableIconTextView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (CheckableIconTextView.getClickListener(view) != null)
			CheckableIconTextView.getClickListener(view).onClick(v);
		view.toggle();
	}
}
