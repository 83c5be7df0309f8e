package app.payment.overview;

import android.view.View;

import app.payment.model.Payment;
import app.payment.overview.ApproveListFragment.ApproveListAdapter;
import app.search.dialog.ResultActionHandler;

/**
 * Toggles selection in the approve list. Folders and BGC items can't be mixed with other payments.
 */
public class FolderRowClickListener implements View.OnClickListener {

	public final ApproveListFragment.ApproveListAdapter adapter;

	public FolderRowClickListener(ApproveListFragment.ApproveListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		Integer index = (Integer) view.getTag();
		Payment item = (Payment) adapter.getItem(index);

		// checkState 0 means nothing is chosen, 1 means folders and BGC only, 2 means other
		// payments only. The first tap sets the mode.
		final int checkState = ApproveListAdapter.getCheckState(adapter);
		if (checkState == 0) {
			if (item.type == Payment.PaymentType.FOLDER || item.type == Payment.PaymentType.BGC) {
				ApproveListAdapter.setCheckState(adapter, 1);
			} else {
				ApproveListAdapter.setCheckState(adapter, 2);
			}
		}

		// A tap on the other kind changes nothing, but the action callback below still runs.
		if (ApproveListAdapter.getCheckState(adapter) == 1 &&
		    (item.type == Payment.PaymentType.FOLDER || item.type == Payment.PaymentType.BGC)) {

			if (ApproveListAdapter.isItemSelectedFor(adapter, item)) {
				ApproveListAdapter.getPayments(adapter).remove(item);
			} else if (ApproveListAdapter.getSelectedItems(adapter).size() < 35) {
				ApproveListAdapter.getChoices(adapter).add(item);
			}

		} else if (ApproveListAdapter.getCheckState(adapter) == 2 &&
		           item.type != Payment.PaymentType.FOLDER && item.type != Payment.PaymentType.BGC) {

			if (ApproveListAdapter.isItemSelectedFor(adapter, item)) {
				ApproveListAdapter.getItems(adapter).remove(item);
			} else if (ApproveListAdapter.getItemList(adapter).size() < 35) {
				ApproveListAdapter.getRows(adapter).add(item);
			}

		}

		int count = ApproveListAdapter.getEntries(adapter).size();
		// An empty selection goes back to state 0, so either kind can be picked next.
		if (count == 0) {
			ApproveListAdapter.setCheckState(adapter, 0);
		}
		if (count != -1) {
			((ResultActionHandler) ApproveListAdapter.getRowListener(adapter)).onResultAction(item, count);
		}
		adapter.notifyDataSetChanged();
	}
}
