/*
 * Handles the result of a delete or other action that the list fragment sends for its selected
 * notifications. After the request it restores the list's bottom bar and action state. The base
 * callback gets the fragment's activity, the fragment and the view, with false as the last
 * argument.
 */
package app.notification.inbox;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

public class DeleteCallback extends ResultCallback<Boolean> {
    public final NotificationListFragment owner;
    public final String action;

    public DeleteCallback(NotificationListFragment notificationListFragment, Fragment fragment, View view, String action) {
        super(fragment.getActivity(),
                fragment,
                view,
                false);
        this.owner = notificationListFragment;
        this.action = action;
    }

    @Override
    public void onCleanup() {
        // Resets the list fragment's action-in-progress flag after the request.
        NotificationListFragment.setActionInProgress(owner, false);
    }

    @Override
    public void showFailure(RequestResult<Boolean> result) {
        // Both outcomes act only while the list still reports an action in progress. If the flag
        // is already false, the result changes nothing on screen.
        if (NotificationListFragment.isActionInProgress(owner)) {
            owner.showStatusView(NotificationListFragment.getListView(owner));
            owner.contentController.bottomBar.setEnableRightButton(true);
        }
    }

    @Override
    public void showSuccess(RequestResult<Boolean> result) {
        if (NotificationListFragment.isActionInProgress(owner)) {
            NotificationListFragment.getAdapter(owner).clearSelection();
            NotificationListFragment.exitSelectionModeFromListener(owner);
            owner.contentController.bottomBar.setEnableRightButton(true);
            // Only the DELETE action, which DeleteConfirmListener sends, shows the deleted
            // confirmation. Any other action string only clears the selection, leaves selection
            // mode and reloads the list.
            if (action.equals("DELETE")) {
                owner.getPresenter().showMessage(owner.getString(R.string.communication_center_notification_deleted_confirmation));
            }
            owner.refreshList();
        }
    }
}
