package app.payment.overview;

import android.view.View;
import android.widget.AdapterView;

import app.payment.model.Payment;

/**
 * Long click selects or deselects this item
 */
public class PaymentItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final PaymentOverviewFragment fragment;

    public final PaymentFolderFragment owner;

    public PaymentItemLongClickListener(PaymentOverviewFragment fragment) {
        this.fragment = fragment;
        this.owner = null;
    }

    public PaymentItemLongClickListener(PaymentFolderFragment owner) {
        this.fragment = null;
        this.owner = owner;
    }

    /**
     * Selection mode 0 means nothing is selected, 1 means FOLDER/BGC payments are selected, and 2
     * means other payments are selected. A long press on a payment of the other group is ignored
     * while a mode is active, so one selection never mixes the two groups.
     * For a folder owner it toggles the payment in the selection using Payment equality.
     * Returning true consumes the long press, so no normal item click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (owner != null) {
            Payment payment = (Payment) owner.getAdapter().items.get(position);
            PaymentFolderFragment.PaymentFolderAdapter adapter = owner.getAdapter();

            // Select or deselect this payment
            if (adapter.selectedItems.contains(payment)) {
                adapter.selectedItems.remove(payment);
            }
            else {
                adapter.selectedItems.add(payment);
            }

            adapter.notifyDataSetChanged();

            // A non-empty selection refreshes only the view. An empty one refreshes the whole content.
            if (owner.getAdapter().selectedItems.size() > 0) {
                owner.refreshView();
            }
            else {
                owner.refreshContent();
            }

            return true;
        }
        Payment currPayment = (Payment) PaymentOverviewFragment.getAdapter(this.fragment).items.get(position);
        if (currPayment.type == Payment.PaymentType.FOLDER || currPayment.type == Payment.PaymentType.BGC) {
            PaymentOverviewFragment.PaymentOverviewAdapter adapter = PaymentOverviewFragment.getAdapter(this.fragment);
            if (adapter.selectionMode == 0 || adapter.selectionMode == 1) {
                if (adapter.selectedItems.contains(currPayment)) {
                    adapter.selectedItems.remove(currPayment);
                } else {
                    adapter.selectedItems.add(currPayment);
                }
                // The mode returns to 0 once the last item is toggled off, so either group can be
                // selected next.
                if (adapter.selectedItems.size() > 0) {
                    adapter.selectionMode = 1;
                } else {
                    adapter.selectionMode = 0;
                }
                // The listener gets the new count, 0 when emptied, before the list redraws.
                adapter.selectionChangeListener.onSelectionChanged(currPayment, adapter.selectedItems.size());
                adapter.notifyDataSetChanged();
            }
        } else {
            PaymentOverviewFragment.PaymentOverviewAdapter adapter = PaymentOverviewFragment.getAdapter(this.fragment);
            if (adapter.selectionMode == 0 || adapter.selectionMode == 2) {
                if (adapter.selectedItems.contains(currPayment)) {
                    adapter.selectedItems.remove(currPayment);
                } else {
                    adapter.selectedItems.add(currPayment);
                }
                if (adapter.selectedItems.size() > 0) {
                    adapter.selectionMode = 2;
                } else {
                    adapter.selectionMode = 0;
                }
                adapter.selectionChangeListener.onSelectionChanged(currPayment, adapter.selectedItems.size());
                adapter.notifyDataSetChanged();
            }
        }
        // Returning true consumes the long press even when it was ignored.
        return true;
    }
}
