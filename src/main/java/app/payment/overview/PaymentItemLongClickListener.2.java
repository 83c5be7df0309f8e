package app.payment.overview;

import android.view.View;
import android.widget.AdapterView;

import app.payment.model.Payment;

/**
 * Long click selects or deselects this item
 */
public class PaymentItemLongClickListener implements android.widget.AdapterView.OnItemLongClickListener {

    public final PaymentFolderFragment owner;

    public PaymentItemLongClickListener(PaymentFolderFragment owner) {
        this.owner = owner;
    }

    /**
     * Toggles the payment in the selection using Payment equality. Returning true consumes the
     * long press, so no normal item click follows.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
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
}
