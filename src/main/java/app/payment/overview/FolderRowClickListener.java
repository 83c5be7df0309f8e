/*
 * Toggles the clicked row's payment in an approve-list adapter's selection while keeping folder
 * and BGC items apart from other payments. checkState 0 means no mode, 1 means folder or BGC, and
 * 2 means the other payments. The first click sets the mode, and later clicks on the other kind
 * change nothing. Adds stop at 35 items, and each click reports the item and count and then
 * redraws the list.
 */
package app.payment.overview;

import android.view.View;

import app.payment.model.Payment;
import app.payment.overview.ApproveListFragment.ApproveListAdapter;
import app.search.dialog.ResultActionHandler;

public class FolderRowClickListener implements View.OnClickListener {

	public final ApproveListFragment.ApproveListAdapter adapter;

	public FolderRowClickListener(ApproveListFragment.ApproveListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Integer index = (Integer) view.getTag();
		Payment item = (Payment) adapter.getItem(index);

		final int checkState = adapter.checkState;
		if (checkState == 0) {
			if (item.type == Payment.PaymentType.FOLDER || item.type == Payment.PaymentType.BGC) {
				adapter.checkState = 1;
			} else {
				adapter.checkState = 2;
			}
		}

		if (adapter.checkState == 1 &&
		    (item.type == Payment.PaymentType.FOLDER || item.type == Payment.PaymentType.BGC)) {

			if (adapter.isSelected(item)) {
				adapter.selectedItems.remove(item);
			} else if (adapter.selectedItems.size() < 35) {
				adapter.selectedItems.add(item);
			}

		} else if (adapter.checkState == 2 &&
		           item.type != Payment.PaymentType.FOLDER && item.type != Payment.PaymentType.BGC) {

			if (adapter.isSelected(item)) {
				adapter.selectedItems.remove(item);
			} else if (adapter.selectedItems.size() < 35) {
				adapter.selectedItems.add(item);
			}

		}

		int count = adapter.selectedItems.size();
		// An emptied selection drops back to mode 0; for example, removing the last selected
		// folder lets the next click select a plain payment.
		if (count == 0) {
			adapter.checkState = 0;
		}
		if (count != -1) {
			((ResultActionHandler) adapter.listener).onResultAction(item, count);
		}
		adapter.notifyDataSetChanged();
	}
}
