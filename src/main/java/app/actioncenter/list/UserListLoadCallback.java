/*
 * Receives the user list response. On success it passes the data to applyUserList; cleanup stops
 * the swipe-refresh spinner, and failures take no extra action here.
 */
package app.actioncenter.list;

import android.support.v4.app.Fragment;
import android.view.View;

import app.model.ActionCenterJsonHelper;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class UserListLoadCallback extends ResultCallback<ActionCenterJsonHelper>
{
    public final ActionCenterUserListFragment owner;

    public UserListLoadCallback(ActionCenterUserListFragment owner, Fragment uiActivity, View uiContext)
    {
        // The fragment's activity is read now, so the fragment should be attached; autoRetry is
        // off.
        super(uiActivity.getActivity(), uiActivity, uiContext, false);
        this.owner = owner;
    }

    @Override
    public void onCleanup()
    {
        ActionCenterUserListFragment.getSwipeRefresh(owner).setRefreshing(false);
    }

    @Override
    public void showSuccess(RequestResult<ActionCenterJsonHelper> result)
    {
        /* Apply results */
        ActionCenterUserListFragment.applyUserList(owner, result.data);
    }

    @Override
    public void showFailure(RequestResult<ActionCenterJsonHelper> jsonObjectRequestResult)
    {
    }
}
