/*
 * Turns request results, error codes and error types into on-screen alerts for one activity. Every
 * show path ends in showDialog, which posts a yellow YellowAlertDialogTask, or in showAlertDialog,
 * which posts a grey GreyAlertDialogTask, to the handler. That task cancels whatever is in dialog,
 * stores its new BottomSheetDialog there and calls scheduleAutoDismiss. The boolean passed as
 * cancelable never stops the user closing the alert; it only decides whether a 15-second timer
 * closes it.
 */
package app.currency.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnDismissListener;
import android.os.Handler;
import android.view.View;

import app.base.BankApplication;
import app.base.BaseActivity;
import app.base.DialogActivity;
import app.common.base.DialogErrorType;
import app.common.base.ErrorDialogException;
import app.common.base.ErrorDialogException.DialogStyle;
import app.logging.Logger;
import app.resources.StringResources;
import app.tracking.AnalyticsTracker;
import app.util.StringUtils;
import app.widget.dialog.BottomSheetDialog;
import net.rentarex.RequestResult;

import java.util.Timer;

public class AlertDialogHelper {	
	public interface DialogCallback {
		void showStatusMessage(View view, String text, View.OnClickListener listener);

		void showStatus(View view, String text);
	}
	
	/**
	 * The alert this helper currently owns. Each posted task cancels it and replaces it, and
	 * DialogTimeoutTask and the tap listeners read it when they fire.
	 */
	public BottomSheetDialog dialog;
	public Dialog secondaryDialog;
	public Activity activity;
	/**
	 * Pending auto-dismiss timer, cancelled and replaced by scheduleAutoDismiss each time an alert
	 * is built.
	 */
	public Timer timer;
	/**
	 * Receives the dialog tasks, which inflate views and show windows, so it has to run on the
	 * activity's main thread.
	 */
	public Handler handler;
	
	public AlertDialogHelper(final Activity activity, final Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	// Restarts the timer that dismisses the alert after 15 seconds when requested.
	public static void scheduleAutoDismiss(final AlertDialogHelper holder, final boolean cancelable) {
		// The old timer is cancelled even when no new one is started, so an earlier auto-dismiss
		// cannot close a later alert that was meant to stay.
		if (holder.timer != null) {
			holder.timer.cancel();
		}
		if (cancelable) {
			holder.timer = new Timer();
			holder.timer.schedule(new DialogTimeoutTask(holder), 15000);
		}
	}
	
	public void showErrorCode(final int code, String message) {		
		// First switch settles the text: 0, 6, 7, 8 and 10 keep the given message; -7, -6 and -5
		// use the no-connection text; 3, 1 and 1000 keep it unless it contains the not-logged-in
		// marker; 1001 and any other code use the generic text.
		switch (code) {
		case 0:
		case 6:
		case 7:
		case 8:
		case 10:
			break;
		case -7:
		case -6:
		case -5:
			message = this.activity.getString(StringResources.error_no_internet_connection_message);
			break;
		case 3:  // Fall through
		case 1:
		case 1000:
			// message must be non-null for these codes, because contains is called on it.
			if (message.contains("User not logged in!")) {
					message = this.activity.getString(StringResources.error_timed_out);
				}
			break;
		case 1001:
			message = this.activity.getString(StringResources.error_generic_error);
			break;
		default:
			message = this.activity.getString(StringResources.error_generic_error);
		}

		final StringBuilder builder = new StringBuilder();
		builder.append(StringUtils.newBuilder(message))
		.append(Logger.enabled ? " (" + code + ")"  : "");
		message = builder.toString();
		
		// Second switch picks the look: -7, -5 and 10 get a grey alert that closes after 15
		// seconds; 1000 gets the same, then falls into the empty 1001 case, so 1001 shows nothing;
		// all other codes, -6 included, go to showMessage and a yellow alert that stays.
		switch (code) {
		case -7:
		case -5:
		case 10:
			showAlertDialog(message, null, true, null);
			break;
		case 1000:
			showAlertDialog(message, null, true, null);
		case 1001:
			break;
		default:
			showMessage(message);
		}
	}

	/**
	 * Yellow alert with the message as header, no timer and no dismiss listener.
	 */
	public void showMessage(final String message) {
		this.showDialog(message, null, false, null);
	}

	/**
	 * message becomes a second line only when title is non-empty; otherwise the task promotes it
	 * to the header.
	 */
	public void showDialog(final String title, final String message, final boolean cancelable, OnDismissListener dismissListener) {
		boolean isDialogActivity = activity instanceof DialogActivity;
		this.handler.post(new YellowAlertDialogTask(this, title, message, dismissListener, cancelable));
	}

	/**
	 * A null field counts as not showing, so this is true only when one of the two dialogs exists
	 * and is on screen.
	 */
	public boolean isDialogShowing() {
		return (this.dialog != null && this.dialog.isShowing() || (this.secondaryDialog != null && this.secondaryDialog.isShowing()));
	}

	/**
	 * Results without an ErrorDialogException get their text from errorMessage and a grey alert.
	 * For an ErrorDialogException, its own autoDismiss flag hands it to the activity instead of a
	 * dialog; otherwise ALERT style gives a yellow alert with the listener, INFO a grey one
	 * honouring autoDismiss, and any other style shows nothing.
	 */
	public <T> void showResult(RequestResult<T> result, boolean autoDismiss, OnDismissListener listener) {
		String message = "";
		ErrorDialogException exception = null;
		if (result.exception == null || !(result.exception instanceof ErrorDialogException)) {
			message = this.errorMessage(result);
			AnalyticsTracker.getInstance().trackError(message);
			this.showAlertDialog(message, null, autoDismiss, listener);

		} else {
			exception = (ErrorDialogException) result.exception;
			AnalyticsTracker.getInstance().trackError(exception.body);

			if (exception.autoDismiss) {
				// With no activity, or a finishing one, the exception is neither shown nor passed
				// on.
				if (activity != null && !activity.isFinishing()) {
					if (activity instanceof DialogActivity) {
						((DialogActivity) activity).startSession(exception);
					} else if (activity instanceof BaseActivity){
						((BaseActivity) activity).onDocumentReceived(exception);
					}
				}
			} else if (exception.style == DialogStyle.ALERT) {
				showAlertWithListener(exception.body, listener);
			} else if (exception.style == DialogStyle.INFO){
				this.showAlertDialog(exception.body, null, autoDismiss, listener);
			}
		}
	}

	// Helper function to get a resolved error message from the result of a request.
	public <T> String errorMessage(RequestResult<T> result) {
		// Depends on BankApplication.instance being set; the text is the body of the exception the
		// session manager builds from the result.
		final ErrorDialogException errorException = BankApplication.instance.getSessionManager().toServiceException(result);
		return errorException.body;
	}

	// Show a custom error exception with the specified parameters.
	public void showErrorException(ErrorDialogException exception) {
		// A null exception or a style other than ALERT or INFO shows nothing; ALERT stays until
		// closed, INFO closes after 15 seconds.
		if (exception != null && exception.style == DialogStyle.ALERT) {
			showAlertWithListener(exception.body, null);
		} else if (exception != null && exception.style == DialogStyle.INFO) {
			this.showAlertDialog(exception.body, null, true, null);
		}
	}

	public void showErrorEnum(DialogErrorType messageEnum) {
		Context context = BankApplication.instance;
		String message = context.getResources().getString(messageEnum.messageResId);
		ErrorDialogException exception = new ErrorDialogException(message, messageEnum.style);
		showErrorException(exception);
	}

	public void showFormattedError(DialogErrorType messageEnum, String formatString) {
		Context context = BankApplication.instance;
		String message = context.getResources().getString(messageEnum.messageResId);
		// formatString is the only format argument, so a text with one %s and "EUR" gets EUR in
		// place of %s; a text with more placeholders makes String.format throw
		// MissingFormatArgumentException.
		message = String.format(message, formatString);
		ErrorDialogException exception = new ErrorDialogException(message, messageEnum.style);
		showErrorException(exception);
	}

	/**
	 * Same routing as showErrorException, but the error is tracked and the caller's autoDismiss
	 * and listener are passed on; ALERT style ignores autoDismiss.
	 */
	public void showErrorEnumOptions(DialogErrorType messageEnum, boolean autoDismiss, final OnDismissListener dismissListener) {
		Context context = BankApplication.instance;
		String message = context.getResources().getString(messageEnum.messageResId);
		ErrorDialogException exception = new ErrorDialogException(message, messageEnum.style);
		AnalyticsTracker.getInstance().trackError(exception.body);

		if (exception.style == DialogStyle.ALERT) {
			showAlertWithListener(exception.body, dismissListener);
		} else if (exception.style == DialogStyle.INFO){
			this.showAlertDialog(exception.body, null, autoDismiss, dismissListener);
		}
	}

	public void showAlert(final String message) {
		// Grey alert with no timer and no listener.
		this.showAlertDialog(message, null, false, null);
	}
	
	public void showAlertWithListener(final String message, OnDismissListener dismissListener) {
		// Goes through showDialog, so the alert is yellow and has no timer.
		this.showDialog(message, null, false, dismissListener);
	}

	public void showAlertDialog(final String title, final String message, final boolean cancelable, OnDismissListener dismissListener) {
		boolean isDialogActivity = activity instanceof DialogActivity;
		// The task runs later on the handler, so dialog still holds the previous alert when this
		// returns.
		this.handler.post(new GreyAlertDialogTask(this, title, message, dismissListener, cancelable));
	}
}
