package app.shared.ui;

import android.view.View;

import com.obnefen.shared.view.EditTextStandard;

/**
 * Consumes every long click on the view it is attached to, so the view's own long-press handling
 * is skipped.
 */
public class LongClickBlocker implements View.OnLongClickListener {

	public LongClickBlocker(EditTextStandard vat) {
	}

	@Override
	public boolean onLongClick(View v) {
		return true;
	}
}
