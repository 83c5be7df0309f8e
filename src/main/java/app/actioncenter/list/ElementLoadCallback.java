/*
 * Receives the element list response for the element list fragment. On success it passes the data
 * to applyElementList. Cleanup stops the swipe-refresh spinner; failures take no extra action
 * here.
 */
package app.actioncenter.list;

import android.support.v4.app.Fragment;
import android.view.View;

import actioncenter.ActionCenterTypeList;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class ElementLoadCallback extends ResultCallback<ActionCenterTypeList>
{
    public final ActionCenterElementListFragment owner;

    public ElementLoadCallback(ActionCenterElementListFragment owner, Fragment uiActivity, View uiContext)
    {
        // The fragment's activity is read at construction, so the fragment should be attached when
        // this callback is created; autoRetry is off.
        super(uiActivity.getActivity(), uiActivity, uiContext, false);

        this.owner = owner;
    }

    @Override
    public void showSuccess(RequestResult<ActionCenterTypeList> result)
    {
        /* Apply results */
        ActionCenterElementListFragment.applyElementList(owner, result.data);
    }

    @Override
    public void showFailure(RequestResult<ActionCenterTypeList> jsonObjectRequestResult)
    {
    }

    @Override
    public void onCleanup()
    {
        ActionCenterElementListFragment.getSwipeRefresh(owner).setRefreshing(false);
    }
}
