/*
 * Handles the result of loading debit accounts for a payment screen. On success it stores the
 * accounts and either shows a no-accounts error whose dismissal leaves the screen, or enables
 * submitting and reveals the form. On failure it reveals the form and shows the error; dismissing
 * that error also leaves the screen.
 */
package app.payment.create;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ScrollView;

import app.common.base.DialogErrorType;
import app.common.base.ResultCallback;
import app.payment.FromAccountList;

import com.lorbelio.business.mobile.R;

import net.rentarex.RequestResult;

public class AccountsLoadCallback extends ResultCallback<FromAccountList> {

	public final BasePaymentFragment screen;

	public AccountsLoadCallback(
			BasePaymentFragment screen,
			Activity activity,
			Fragment fragment,
			View view,
			boolean isDialog) {

		super(activity, fragment, view, isDialog);

		// save parameters
		this.screen = screen;
	}

	@Override
	public void onCleanup() {
		// empty method
	}

	@Override
	public void showSuccess(RequestResult<FromAccountList> result) {
		// The list is stored before the empty check, and a null list skips the error and goes on
		// to enable the form.
		screen.setFromAccounts(result.data);

		// no debit accounts available
		if (screen.fromAccounts != null && screen.fromAccounts.size() == 0) {
			// show error
			screen.getRepository().showErrorEnumOptions(
					DialogErrorType.NO_DEBIT_ACCOUNTS, false,
					new DismissNoAccountsListener(this));
			// Returning here keeps the submit button disabled while the error is up.
			return;
		}

		// set positive button when shown as dialog
		if (screen.getShowsDialog()) {
			String buttonLabel = screen.getString(R.string.common_ok);
			// In dialog mode the OK button runs the same listener as submitting.
			screen.setPositiveButton(buttonLabel, screen.submitClickListener);
		}
		// enable submit button
		screen.submitButton.setEnabled(true);
		// display content
		ScrollView scrollView = screen.scrollView;
		screen.statusLayout.showContent(scrollView);
	}

	@Override
	public void showFailure(RequestResult<FromAccountList> result) {
		// display content
		ScrollView scrollView = screen.scrollView;
		screen.statusLayout.showContent(scrollView);

		// show error
		screen.getRepository().showResult(
				result, false,
				new DismissBackPressListener(this));
	}
}
