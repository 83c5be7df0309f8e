/*
 * Supplies the search dialog's label for each transaction from the overview fragment's selection
 * title: FOLDER and BGC payments use group 1 and SINGLE payments use group 2, the same values the
 * long-click listener uses as adapter selection modes.
 */
package app.payment.overview;

import app.payment.model.Payment;
import app.search.dialog.SearchDialogFragment;
import app.ui.dialog.model.Transaction;

public class ItemTitleProvider implements SearchDialogFragment.LabelFormatter {
    public final PaymentOverviewFragment fragment;

    public ItemTitleProvider(PaymentOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String formatLabel(Transaction transaction, int position) {
        if (transaction instanceof Payment) {
            Payment payment = (Payment) transaction;
            if (payment.type == Payment.PaymentType.FOLDER || payment.type == Payment.PaymentType.BGC) {
                return this.fragment.getSelectionTitle(1, position);
            } else if (payment.type == Payment.PaymentType.SINGLE) {
                return this.fragment.getSelectionTitle(2, position);
            }
        }
        // Non-payment transactions and payments of any other type get an empty label.
        return "";
    }
}
