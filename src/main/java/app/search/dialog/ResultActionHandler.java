/*
 * Handles a result count for a transaction: zero closes the fragment's action mode, and any other
 * count opens or relabels it.
 */
package app.search.dialog;

import app.ui.dialog.model.Transaction;

public class ResultActionHandler implements SearchDialogFragment.ResultListener {
    public final SearchDialogFragment owner;

    public ResultActionHandler(SearchDialogFragment owner) {
        this.owner = owner;
    }

    public void onResultAction(Transaction paymentListEvent, int resultCount) {
        if (resultCount == 0) {
            owner.hideActionMode();
        } else {
            // Without a label formatter no title can be built, so a nonzero count then leaves the
            // action mode untouched.
            if (owner.labelFormatter != null) {
                owner.showActionMode(owner.labelFormatter.formatLabel(paymentListEvent, resultCount));
            }
        }
    }
}
