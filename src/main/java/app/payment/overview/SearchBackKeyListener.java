/*
 * Back-key handler for the payment approval dialog. Every back key-down clears approvalInProgress.
 * If the progress view is showing, it restores the list and re-enables accept. Otherwise a
 * non-empty selection is cleared, the list redrawn and the action mode hidden. Only those two
 * cases return true; any other key, a key-up, or a back press with nothing to undo falls through
 * to default handling.
 */
package app.payment.overview;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import app.payment.overview.PaymentApprovalFragment.PaymentApprovalAdapter;

public class SearchBackKeyListener implements DialogInterface.OnKeyListener {

	public final PaymentApprovalFragment approvalFragment;

	public SearchBackKeyListener(PaymentApprovalFragment approvalFragment) {
		this.approvalFragment = approvalFragment;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			PaymentApprovalFragment.setApprovalInProgress(approvalFragment, false);

			View pw = approvalFragment.progressWrapper;
			if (pw != null && pw.getVisibility() == View.VISIBLE) {
				if (approvalFragment.resultList != null) {
					approvalFragment.fadeIn(approvalFragment.resultList, false);
				}
				approvalFragment.setAcceptEnabled(true);
				return true;
			}

			PaymentApprovalAdapter adapter = (PaymentApprovalAdapter) PaymentApprovalFragment.getAdapter(approvalFragment);
			boolean selected = adapter.selectedItems.size() > 0;
			if (selected) {
				adapter.selectedItems.clear();
				adapter.notifyDataSetChanged();
				approvalFragment.hideActionMode();
				return true;
			}
		}
		return false;
	}
}
