/*
 * Shows an info dialog about fees on the faster-payment screen, with a first button that opens the
 * fee guide through FscLinkClickListener and a close button.
 */
package app.payment.create;

import android.content.DialogInterface;
import android.view.View;

import app.currency.dialog.DialogManager;

import com.lorbelio.business.mobile.R;

public class FeeInfoClickListener implements View.OnClickListener {

	public final UkFasterPaymentFragment fragment;

	public FeeInfoClickListener(UkFasterPaymentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		String title = fragment.getString(R.string.common_info);
		String message = fragment.getString(R.string.create_payment_fee_message);
		String button1 = fragment.getString(R.string.create_payment_show_fee);
		String button2 = fragment.getString(R.string.common_close);
		DialogInterface.OnClickListener listener1 = new FscLinkClickListener(this);

		DialogManager dialogManager = fragment.getDialogManager();
		// Only button1 gets a listener; button2 has no listener of its own.
		dialogManager.showCustomButtonDialog(
				fragment.getActivity(), fragment.getFragmentManager(), title, message,
				button1, button2, listener1, null);
	}
}
