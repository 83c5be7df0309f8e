/*
 * Handles a long press on an element row. In selection states 0 and 1 it toggles the element in
 * the adapter's selected set and sets the state to 1; any other state leaves the set alone. It
 * then shows the selection footer if anything is selected, or the load-more footer if nothing is.
 */
package app.actioncenter.list;

import android.view.View;
import android.widget.AdapterView;

import actioncenter.ActionCenterType;

public class ElementItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    public final ActionCenterElementListFragment owner;

    public ElementItemLongClickListener(ActionCenterElementListFragment owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        ActionCenterType element = (ActionCenterType) ActionCenterElementListFragment.getAdapter(owner).items.get(position);
        ActionCenterElementListFragment.ActionCenterElementAdapter adapter = ActionCenterElementListFragment.getAdapter(owner);

        switch (adapter.selectionState)
            {
                case 0:
                case 1:
                    // Example: in state 0 a long press adds the element and the state becomes 1. A
                    // second long press on the same element removes it, the set is empty again,
                    // and the load-more footer comes back.
                    adapter.selectionState = 1;

                    // contains and remove use the element's equals method, so two equal elements
                    // count as one selection.
                    if (adapter.selectedItems.contains(element))
                    {
                        adapter.selectedItems.remove(element);
                    }
                    else
                    {
                        adapter.selectedItems.add(element);
                    }

            adapter.notifyDataSetChanged();
                    break;
                default:
                    // Otherwise just consume
            }


        // Runs in every state, so the footer follows the current selection even when the toggle
        // was skipped.
        if (ActionCenterElementListFragment.ActionCenterElementAdapter.getSelectedItems(ActionCenterElementListFragment.getAdapter(owner)).size() > 0)
        {
            ActionCenterElementListFragment.refreshSelectionFooter(owner);
        }
        else
        {
            ActionCenterElementListFragment.showLoadMoreFooterOnRefresh(owner);
        }

        // Consume the event
        return true;
    }
}
