/*
 * Receives the grouped action list requested by loadGroupedList and fills the fragment's adapter
 * with it. Failures go to the fragment's handleError.
 */
package app.actioncenter;

import android.support.v4.app.Fragment;
import android.view.View;

import actioncenter.ActionCenterStatus;
import actioncenter.ActionCenterTypeWrapper;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;

public class GroupedListCallback extends ResultCallback<ActionCenterTypeWrapper> {

    public final ActionCenterFragment owner;
    public final ActionCenterStatus group;

    public GroupedListCallback(ActionCenterFragment owner,
                               Fragment parent, View progressHost, boolean showLoadingDialog, ActionCenterStatus selectedItem) {
        super(parent.getActivity(), parent, progressHost, showLoadingDialog);
        this.owner = owner;
        this.group = selectedItem;
    }

    @Override
    public void showFailure(RequestResult<ActionCenterTypeWrapper> result) {
        ActionCenterFragment.handleErrorFrom(owner, result);
    }

    @Override
    public void showSuccess(RequestResult<ActionCenterTypeWrapper> result) {
        ActionCenterFragment.ActionCenterAdapter adapter = ActionCenterFragment.getAdapter(owner);
        // The communication section is built from group, the front page status captured at
        // construction, not from this result; the result supplies only the action rows.
        adapter.rebuildItems(group, result.data.actions, owner.getResources());
        // The adapter and list view are passed to showAdapter together with the no-data string
        // resource.
        owner.showAdapter(ActionCenterFragment.getAdapter(owner), R.string.action_center_new_activity_no_data, ActionCenterFragment.getListView(owner));
    }

    @Override
    public void onCleanup() {
    }
}
