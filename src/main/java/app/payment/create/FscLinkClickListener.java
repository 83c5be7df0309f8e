/*
 * Opens the fee guide PDF at the faster-payment screen's FSC_GUIDE_URL when the fee dialog's first
 * button is pressed, reaching the activity through the owning FeeInfoClickListener.
 */
package app.payment.create;

import android.content.DialogInterface;

import app.util.AppUtils;

public class FscLinkClickListener implements DialogInterface.OnClickListener {

	public final FeeInfoClickListener feeDialog;

	public FscLinkClickListener(FeeInfoClickListener feeDialog) {
		this.feeDialog = feeDialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// open fsc guide
		AppUtils.openPdf(feeDialog.fragment.getActivity(), UkFasterPaymentFragment.FSC_GUIDE_URL);
	}
}
