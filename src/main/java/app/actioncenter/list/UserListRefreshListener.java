/*
 * On a swipe refresh it logs the refresh for the current type, empties the list right away and
 * sends a new request through loadUserList.
 */
package app.actioncenter.list;

import android.support.v4.widget.SwipeRefreshLayout;

public class UserListRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{
    public final ActionCenterUserListFragment owner;

    public UserListRefreshListener(ActionCenterUserListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onRefresh()
    {
        ActionCenterUserListFragment.trackAdministrationAction(owner);

        /* Clear list and model */
        ActionCenterUserListFragment.getUserListAdapter(owner).reset();

        owner.loadUserList();
    }
}
