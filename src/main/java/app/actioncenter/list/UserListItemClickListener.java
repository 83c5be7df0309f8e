/*
 * A tapped row opens the detail flow for the user at that position in the adapter, using the same
 * path as a search result.
 */
package app.actioncenter.list;

import android.view.View;
import android.widget.AdapterView;

import actioncenter.ActionCenterUser;

public class UserListItemClickListener implements AdapterView.OnItemClickListener
{
    public final ActionCenterUserListFragment owner;

    public UserListItemClickListener(ActionCenterUserListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Casts the adapter item to ActionCenterUser, so the adapter must hold only users.
        ActionCenterUserListFragment.openUserDetail(owner, (ActionCenterUser) ActionCenterUserListFragment.getUserListAdapter(owner).items.get(position));
    }
}
