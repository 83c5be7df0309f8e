/*
 * Lets the dialog helper show errors and messages inside the user-change fragment. The draft flag
 * fixed at construction picks either the draft or the active status layout. The view argument is
 * not used; the matching list view is passed instead. showStatusMessage shows an error together
 * with the caller's retry listener.
 */
package app.actioncenter.userchange;

import android.view.View;

import app.currency.dialog.AlertDialogHelper;

public class ErrorStatusView implements AlertDialogHelper.DialogCallback {

	public final UserChangeBaseFragment base;
	public final boolean draft;

	public ErrorStatusView(final UserChangeBaseFragment fragment, final boolean enabledCaller) {

		this.base = fragment;
		this.draft = enabledCaller;
	}

	@Override
	public void showStatusMessage(final View fragment, final String text, final View.OnClickListener listener) {

		if (this.draft) {
			base.draftStatus.showError(base.draftListView, text, listener);
		}
		else {
			base.activeStatus.showError(base.activeListView, text, listener);
		}
	}

	@Override
	public void showStatus(final View view, final String text) {

		if (this.draft) {
			base.draftStatus.showMessage(base.draftListView, text);
		}
		else {
			base.activeStatus.showMessage(base.activeListView, text);
		}
	}

}
