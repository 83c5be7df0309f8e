/*
 * Drives the contextual action bar shown while payments are selected in the overview. It titles
 * the bar from the adapter's selection mode and count, starts approval from the authorise item,
 * and on close cancels unfinished approval work and clears the selection. The selection-active
 * flag links these steps: the authorise click sets it, and onDestroyActionMode cancels requests
 * only while approving with the flag unset.
 */
package app.payment.overview;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.payment.PaymentManager;
import com.lorbelio.business.mobile.R;

public class SelectionActionModeCallback implements ActionMode.Callback {
    public final PaymentOverviewFragment fragment;

    public SelectionActionModeCallback(PaymentOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // Any other menu item is left unhandled by returning false.
        if (item.getItemId() != R.id.actionbar_compat_item_authorise) {
            return false;
        }
        // Setting the flag before approveSelection means a later destroy of this mode finds it set
        // and leaves the approval requests running.
        PaymentOverviewFragment.setSelectionActive(this.fragment, true);
        this.fragment.approveSelection();
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        mode.getMenuInflater().inflate(R.menu.contextual_selection_menu, menu);
        mode.setTitle(this.fragment.getSelectionTitle(PaymentOverviewFragment.getAdapter(this.fragment).selectionMode, PaymentOverviewFragment.getAdapter(this.fragment).selectedItems.size()));
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Leaving the action mode without authorising cancels the pending approval requests
        if (PaymentOverviewFragment.isApproving(this.fragment) && !PaymentOverviewFragment.isSelectionActive(this.fragment)) {
            PaymentOverviewFragment.setApproving(this.fragment, false);
            PaymentOverviewFragment.setSelectionActive(this.fragment, false);
            PaymentManager manager = PaymentManager.getInstance();
            manager.cancelRequest(manager.detailsTask);
            manager.cancelRequest(manager.approveTask);
            manager.cancelRequest(manager.prepareTask);
            this.fragment.showStatusView(PaymentOverviewFragment.getListView(this.fragment));
        }
        if (PaymentOverviewFragment.getAdapter(this.fragment).selectedItems.size() > 0) {
            this.fragment.trackCancelSelection();
            PaymentOverviewFragment.getAdapter(this.fragment).clearSelection();
            // The listener gets the adapter's selection as it stands after clearSelection, so it
            // sees the cleared state.
            PaymentOverviewFragment.getSelectionCallback(this.fragment).onItemsSelected(PaymentOverviewFragment.getAdapter(this.fragment).selectedItems);
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Runs each time the mode is invalidated, so the title keeps up with the current selection
        // mode and count.
        mode.setTitle(this.fragment.getSelectionTitle(PaymentOverviewFragment.getAdapter(this.fragment).selectionMode, PaymentOverviewFragment.getAdapter(this.fragment).selectedItems.size()));
        return true;
    }
}
