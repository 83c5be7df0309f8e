/*
 * Item-click listener for the approval list. When the fragment has a result callback, the adapter
 * item at the clicked position goes to it; otherwise the click is ignored. Both callback accessors
 * used return the same field.
 */
package app.payment.overview;

import android.view.View;
import android.widget.AdapterView;

public class SearchItemClickListener implements AdapterView.OnItemClickListener {

	public final PaymentApprovalFragment approvalFragment;

	public SearchItemClickListener(PaymentApprovalFragment approvalFragment) {
		this.approvalFragment = approvalFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		if (PaymentApprovalFragment.getSelectionListener(approvalFragment) != null) {
			PaymentApprovalFragment.getSelectionCallback(approvalFragment).onResult(PaymentApprovalFragment.getListAdapter(approvalFragment).items.get(position));
		}
	}
}
