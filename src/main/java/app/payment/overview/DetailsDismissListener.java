/*
 * Dialog button listener that closes the dialog and then asks the held details fragment to delete
 * its payment, whichever button was pressed.
 */
package app.payment.overview;

import android.content.DialogInterface;

public class DetailsDismissListener implements DialogInterface.OnClickListener {

	public final PaymentDetailsFragment fragment;

	public DetailsDismissListener(PaymentDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		PaymentDetailsFragment.deletePayment(fragment);
	}
}
