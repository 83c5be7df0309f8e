/*
 * Starts submitting the payment form. It blocks further submits, shows a loading state and hides
 * the keyboard, then either creates the payment or, when the approve-now box is ticked, creates
 * and approves it.
 */
package app.payment.create;

import android.view.View;
import android.widget.ScrollView;

import app.currency.dialog.ActionCenterHelper;
import app.resources.ViewIds;

import com.lorbelio.business.mobile.R;

public class SubmitClickListener implements View.OnClickListener {

	public final BasePaymentFragment screen;

	public SubmitClickListener(BasePaymentFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View view) {
		// disable positive button while waiting for response
		if (screen.getShowsDialog()) {
			// In dialog mode the positive button is found in rootView under this id, not through
			// submitButton.
			int id = ViewIds.dialog_positive_button_wrapper;
			View positiveButton = screen.rootView.findViewById(id);
			positiveButton.setEnabled(false);
		} else {
			// CreatePaymentCallback re-enables submitting through enableSubmitButton when the
			// request fails.
			screen.submitButton.setEnabled(false);
		}

		// display loading
		ScrollView scrollView = screen.scrollView;
		int message = R.string.common_waitdialog_message;
		screen.statusLayout.showLoading(scrollView, screen.getString(message));

		// hide keyboard
		View focusView = screen.getActivity().getCurrentFocus();
		if (focusView == null) {
			// With nothing focused, the clicked view is passed instead.
			ActionCenterHelper.hideKeyboard(screen.getActivity(), view);
		} else {
			ActionCenterHelper.hideKeyboard(screen.getActivity(), focusView);
		}

		// request data
		if (screen.approveNowCheckbox.isChecked()) {
			// create and approve
			screen.createAndApprovePayment();
		} else {
			// create
			screen.submitPayment();
		}
	}
}
