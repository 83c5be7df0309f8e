/*
 * Handles the server's answer to a payment-create request. Success records analytics and hands the
 * screen to the confirm dialog host to start signing. Failure re-enables submitting and shows
 * either a timeout-specific error or the generic result error.
 */
package app.payment.create;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.DialogErrorType;
import app.common.base.ResultCallback;
import app.payment.sign.SignOperation;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.PurchaseInfo;
import app.tracking.SectionName;

import com.lorbelio.business.mobile.R;

import java.net.SocketTimeoutException;

import net.rentarex.RequestResult;

import org.apache.http.conn.ConnectTimeoutException;

public class CreatePaymentCallback extends ResultCallback<Object> {

	public final BasePaymentFragment screen;

	public CreatePaymentCallback(
			BasePaymentFragment screen,
			Fragment fragment,
			View view,
			boolean isDialog) {

		super(fragment.getActivity(), fragment, view, isDialog);

		// save parameters
		this.screen = screen;
	}

	@Override
	public void onCleanup() {
		// empty method
	}

	@Override
	public void showSuccess(RequestResult<Object> result) {
		// track page
		PageName page = PageName.CONFIRM;
		// The page event is labelled with the screen's currency, which the faster-payment screen
		// fixes during setup.
		String label = screen.currency;
		AppArea area = AppArea.MAIN;
		SectionName section = SectionName.PAYMENT;
		AnalyticsTracker.getInstance().trackPage(area.label, section.label, page.label, label);

		AppArea area2 = AppArea.MAIN;
		SectionName section2 = SectionName.PAYMENT;
		PageName page2 = PageName.CONFIRM;
		ActionName action = ActionName.NONE;
		// Amount and currency come from the subclass's getAnalyticsPage, so the purchase event
		// matches what was entered.
		PurchaseInfo info = screen.getAnalyticsPage();
		AnalyticsTracker.getInstance().trackPurchase(area2, section2, page2, action, info);

		// start signing process
		screen.confirmDialogHost.onRedirect(
				screen, SignOperation.CREATE,
				screen.getString(R.string.sign_confirm_title),
				screen.getString(R.string.sign_confirm_payment_created),
				screen.getString(R.string.sign_confirm_see_payment_overview)
		);
	}

	@Override
	public void showFailure(RequestResult<Object> result) {
		// SubmitClickListener disabled submitting before the request, and this makes a retry
		// possible.
		screen.enableSubmitButton();

		boolean timeoutDetected = false;
		SignOperation operation = SignOperation.CREATE;
		if (operation == SignOperation.CREATE
				|| operation == SignOperation.CREATE_AND_APPROVE) {
			if (result != null && result.exception != null) {
				// Only the exception's cause is inspected: a SocketTimeoutException or
				// ConnectTimeoutException there counts as a timeout, while the same types thrown
				// directly do not.
				Throwable throwable = result.exception.getCause();
				timeoutDetected = (throwable instanceof SocketTimeoutException)
						|| (throwable instanceof ConnectTimeoutException);
			}
		}

		if (timeoutDetected) {
			screen.getRepository().showErrorEnumOptions(
					DialogErrorType.PAYMENT_TIMEOUT, false, null);
		} else {
			// Any other failure goes through the generic result dialog.
			screen.getRepository().showResult(result, true, null);
		}
	}
}
