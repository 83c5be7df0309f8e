/*
 * A search-dialog result is cast to ActionCenterUser and opened through the same detail flow as a
 * tapped row.
 */
package app.actioncenter.list;

import actioncenter.ActionCenterUser;
import app.search.dialog.SearchDialog;

public class UserListLoadListener implements SearchDialog.ResultCallback
{
    public final ActionCenterUserListFragment owner;

    public UserListLoadListener(ActionCenterUserListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onResult(Object result)
    {
        ActionCenterUserListFragment.openUserDetail(owner, (ActionCenterUser) result);
    }
}
