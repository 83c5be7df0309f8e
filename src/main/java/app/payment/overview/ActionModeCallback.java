/*
 * Drives the contextual action bar shown while payments are selected in the folder fragment. The
 * bar's title is rebuilt from the adapter's selection count on each prepare, and no menu item is
 * handled here. Closing the mode cancels any pending approval requests, restores the list and the
 * bottom button, and then clears the selection.
 */
package app.payment.overview;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import app.payment.PaymentManager;

public class ActionModeCallback implements ActionMode.Callback {
    public final PaymentFolderFragment owner;

    public ActionModeCallback(PaymentFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        mode.setTitle(owner.getSelectionTitle(owner.getAdapter().selectedItems.size()));
        return true;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {

        // Only an approval still in progress needs undoing; the selection is cleared in every
        // case.
        if (owner.isApproving()) {
            owner.setApproving(false);
            PaymentManager pm = PaymentManager.getInstance();

            pm.cancelRequest(pm.detailsTask);
            pm.cancelRequest(pm.approveTask);
            pm.cancelRequest(pm.prepareTask);

            owner.showStatusView(owner.getListView());

            if (owner.getBottomButton() != null) {
                owner.getBottomButton().setEnabled(true);
            }
        }

        owner.getAdapter().clearSelection();
    }
}
