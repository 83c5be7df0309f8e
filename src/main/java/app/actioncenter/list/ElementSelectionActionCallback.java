/*
 * Runs the contextual action bar while elements are selected. Its title shows the number of
 * selected elements, and the authorise item turns selection mode on and starts approval of the
 * selection. When the bar closes, an approval in progress is ended and the list's status view is
 * shown.
 */
package app.actioncenter.list;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.lorbelio.business.mobile.R;

public class ElementSelectionActionCallback implements ActionMode.Callback
{
    public final ActionCenterElementListFragment owner;

    public ElementSelectionActionCallback(ActionCenterElementListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu)
    {
        mode.getMenuInflater().inflate(R.menu.contextual_selection_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu)
    {
        // The title is rebuilt from the current count each time the mode is prepared, so it keeps
        // up with the selection.
        mode.setTitle(ActionCenterElementListFragment.getSelectionTitle(owner, ActionCenterElementListFragment.getAdapter(owner).selectedItems.size()));
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item)
    {
        if (item.getItemId() == R.id.actionbar_compat_item_authorise)
        {
            // Returning true marks the click as handled; any other menu item returns false and is
            // left to other handlers.
            ActionCenterElementListFragment.setSelectionMode(owner, true);
            ActionCenterElementListFragment.approveSelection(owner);

            return true;
        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode)
    {
        if (ActionCenterElementListFragment.isApproving(owner))
        {
            ActionCenterElementListFragment.setApproving(owner, false);
            owner.showStatusView(ActionCenterElementListFragment.getListView(owner));
        }

        // Footer and selection are cleared only while the selection-mode flag is false, so once
        // authorise has set it to true, closing the bar keeps the selected elements.
        if (!ActionCenterElementListFragment.isSelectionMode(owner))
        {
            ActionCenterElementListFragment.setSelectionMode(owner, false);
            ActionCenterElementListFragment.cancelSelectionFooter(owner);
            ActionCenterElementListFragment.getAdapter(owner).clearSelection();
        }
    }
}
