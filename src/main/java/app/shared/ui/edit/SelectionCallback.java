package app.shared.ui.edit;

import app.currency.dialog.TextSelectionCallback;

import com.obnefen.shared.view.EditTextStandard;

/**
 * Refuses the text selection action mode, like TextSelectionCallback.
 */
public class SelectionCallback extends TextSelectionCallback {

	public SelectionCallback(EditTextStandard view) {
	}
}
