/*
 * Toggles the clicked payment in a PaymentApprovalAdapter's selection. The view tag holds the row
 * position set in getView, and a new item is added only while fewer than 35 are selected. The item
 * and new count are then reported to the adapter's listener before the list is redrawn.
 */
package app.payment.overview;

import android.view.View;

import app.payment.model.Payment;
import app.payment.overview.PaymentApprovalFragment.PaymentApprovalAdapter;
import app.search.dialog.ResultActionHandler;

public class PaymentSelectToggleListener implements View.OnClickListener {

	public final PaymentApprovalFragment.PaymentApprovalAdapter adapter;

	public PaymentSelectToggleListener(PaymentApprovalFragment.PaymentApprovalAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Integer index = (Integer) view.getTag();
		Payment item = (Payment) adapter.getItem(index);

		if (PaymentApprovalAdapter.isItemSelected(adapter, item)) {
			PaymentApprovalAdapter.getItems(adapter).remove(item);
		} else if (PaymentApprovalAdapter.getSelectedItems(adapter).size() < 35) {
			PaymentApprovalAdapter.getCheckedItems(adapter).add(item);
		}

		int count = PaymentApprovalAdapter.getAllItems(adapter).size();
		if (count != -1) {
			((ResultActionHandler) PaymentApprovalAdapter.getListener(adapter)).onResultAction(item, count);
		}
		adapter.notifyDataSetChanged();
	}
}
