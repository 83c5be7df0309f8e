/*
 * Toggles the checkbox of one list row and keeps the fragment's selection UI in step with it. A
 * tapped row is removed if it is already selected, added if fewer than maxSelection rows are
 * checked, and otherwise triggers the MAX_SELECTION_REACHED error with the cap. For example, with
 * a cap of 2 and two rows checked, a third tap shows the error with "2". Unchecking the last row
 * returns the adapter to state 0, ends the action mode and tracks a cancel. Any other count tracks
 * a change and refreshes the action mode.
 */
package app.actioncenter.list;

import android.view.View;

import actioncenter.ActionCenterType;

import app.common.base.DialogErrorType;

public class CheckBoxClickListener implements View.OnClickListener {

    public final ActionCenterElementListFragment.ActionCenterElementAdapter adapter;

    public CheckBoxClickListener(ActionCenterElementListFragment.ActionCenterElementAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position comes from the tag set in getView for this checkbox.
        Integer position = (Integer) v.getTag();
        ActionCenterType item = (ActionCenterType) adapter.getItem(position);
        // Switch the adapter into selection mode on the first check
        if(ActionCenterElementListFragment.ActionCenterElementAdapter.getSelectionState(adapter) == 0) {
            ActionCenterElementListFragment.ActionCenterElementAdapter.setSelectionState(adapter, 1);
        }
        if(ActionCenterElementListFragment.ActionCenterElementAdapter.isItemSelected(adapter, item)) {
            ActionCenterElementListFragment.ActionCenterElementAdapter.getSelectedItems(adapter).remove(item);
        } else if(ActionCenterElementListFragment.ActionCenterElementAdapter.getSelectedItems(adapter).size() < ActionCenterElementListFragment.ActionCenterElementAdapter.getMaxSelection(adapter)) {
            ActionCenterElementListFragment.ActionCenterElementAdapter.getSelectedItems(adapter).add(item);
        } else {
            ElementSelectionListener selectionListener = (ElementSelectionListener) ActionCenterElementListFragment.ActionCenterElementAdapter.getListener(adapter);
            selectionListener.owner.getPresenter().showFormattedError(DialogErrorType.MAX_SELECTION_REACHED, "" + ActionCenterElementListFragment.getAdapter(selectionListener.owner).maxSelection);
        }

        int selected = ActionCenterElementListFragment.ActionCenterElementAdapter.getSelectedItems(adapter).size();
        // Unchecking the last row leaves selection mode.
        if(selected == 0) {
            ActionCenterElementListFragment.ActionCenterElementAdapter.setSelectionState(adapter, 0);
        }

        if(selected != -1) {
            ElementSelectionListener selectionListener = (ElementSelectionListener) ActionCenterElementListFragment.ActionCenterElementAdapter.getListener(adapter);
            if(selected == 0) {
                ActionCenterElementListFragment.showLoadMoreFooter(selectionListener.owner);
                ActionCenterElementListFragment.cancelSelectionFooter(selectionListener.owner);
            } else {
                ActionCenterElementListFragment.trackChangeSelected(selectionListener.owner);
                ActionCenterElementListFragment.updateSelectionFooter(selectionListener.owner);
            }
        }

        // Redraws every row so the checkbox images match the new selection.
        adapter.notifyDataSetChanged();
    }
}
