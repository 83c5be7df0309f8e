/*
 * Handles the result of a delete request started from the notification details screen, and acts
 * only while that fragment's delete-requested flag is set. On success it tells the fragment's
 * listener that the deletion is confirmed. On failure it shows the content view again and turns
 * the bottom bar's right button back on. Cleanup clears the flag.
 */
package app.notification.inbox;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;

import net.rentarex.RequestResult;

public class DeleteRequestCallback extends ResultCallback<String> {

	public final NotificationDetailsFragment fragment;

	public DeleteRequestCallback(NotificationDetailsFragment fragment, Fragment parentFragment, View transitionContainer, boolean showError) {
		super(parentFragment.getActivity(), parentFragment, transitionContainer, showError);
		this.fragment = fragment;
	}

	@Override
	public void onCleanup() {
		NotificationDetailsFragment.setDeleteRequested(fragment, false);
	}

	@Override
	public void showFailure(RequestResult<String> result) {
		if (NotificationDetailsFragment.isDeleteRequested(fragment)) {
			fragment.statusLayout.showContent(NotificationDetailsFragment.getContentView(fragment));
			NotificationDetailsFragment.getActionBar(fragment).bottomBar.setEnableRightButton(true); // Activate the delete button again
		}
	}

	@Override
	public void showSuccess(RequestResult<String> requestResult) {
		if(NotificationDetailsFragment.isDeleteRequested(fragment)) {
			NotificationDetailsFragment.getListener(fragment).onDeleteConfirmed();
		}
	}
}
