/*
 * Handles a tap on a row's checkbox in the approval list by toggling that payment in the adapter's
 * shared selection. The first tap fixes the adapter's selection mode: folders (FOLDER or BGC) or
 * single payments. After that, taps on the other kind change nothing. After each tap it reports
 * the new count to the selection change listener and the whole list to the selection callback,
 * then redraws the list.
 */
package app.payment.overview;

import android.view.View;

import app.payment.model.Payment;
import app.payment.overview.PaymentOverviewFragment.PaymentOverviewAdapter;

public class CheckBoxClickListener implements View.OnClickListener {

    public final PaymentOverviewAdapter adapter;

    public CheckBoxClickListener(PaymentOverviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row position, which the adapter's getView writes each time it binds the
        // checkbox.
        Integer pos = (Integer) v.getTag();
        Payment payment = (Payment) adapter.getItem(pos);

        if (adapter.selectionMode == PaymentOverviewAdapter.UNSELECTED) {
            if (payment.type == Payment.PaymentType.FOLDER || payment.type == Payment.PaymentType.BGC) {
                adapter.selectionMode = PaymentOverviewAdapter.FOLDER_SELECTION;
            } else {
                adapter.selectionMode = PaymentOverviewAdapter.PAYMENT_SELECTION;
            }
        }

        // At most 35 items can be selected at once
        int selectedCount;
        // A tap adds or removes a payment only when its kind matches the current mode. With 35
        // already selected, a new pick calls onClearSelection instead of being added.
        if (adapter.selectionMode == PaymentOverviewAdapter.FOLDER_SELECTION && (payment.type == Payment.PaymentType.FOLDER
            || payment.type == Payment.PaymentType.BGC)) {
            if (adapter.isSelected(payment)) {
                adapter.selectedItems.remove(payment);
            } else if (adapter.selectedItems.size() < 35) {
                adapter.selectedItems.add(payment);
            } else {
                adapter.selectionCallback.onClearSelection();
            }
        } else if (adapter.selectionMode == PaymentOverviewAdapter.PAYMENT_SELECTION
            && payment.type != Payment.PaymentType.FOLDER && payment.type != Payment.PaymentType.BGC) {
            if (adapter.isSelected(payment)) {
                adapter.selectedItems.remove(payment);
            } else if (adapter.selectedItems.size() < 35) {
                adapter.selectedItems.add(payment);
            } else {
                adapter.selectionCallback.onClearSelection();
            }
        }
        selectedCount = adapter.selectedItems.size();
        // Removing the last item returns the mode to UNSELECTED, so the next tap may choose either
        // kind.
        if (selectedCount == 0) {
            adapter.selectionMode = PaymentOverviewAdapter.UNSELECTED;
        }
        if (selectedCount >= 0) {
            ((SelectionChangeNotifier) adapter.selectionChangeListener).onSelectionChanged(payment, selectedCount);
        }
        adapter.selectionCallback.onItemsSelected(adapter.selectedItems);
        adapter.notifyDataSetChanged();
    }
}
