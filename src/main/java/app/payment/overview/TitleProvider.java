/*
 * Supplies the search dialog's label from the fragment's selection title for the result count,
 * ignoring the item itself.
 */
package app.payment.overview;

import app.search.dialog.SearchDialogFragment;
import app.ui.dialog.model.Transaction;

public class TitleProvider implements SearchDialogFragment.LabelFormatter {
    public final PaymentFolderFragment owner;

    public TitleProvider(PaymentFolderFragment owner) {
        this.owner = owner;
    }

    @Override
    public String formatLabel(Transaction item, int resultCount) {
        return owner.getSelectionTitle(resultCount);
    }
}
