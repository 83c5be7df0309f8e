/*
 * Builds and shows the yellow alert that AlertDialogHelper.showDialog posts to its handler. run
 * cancels the helper's current dialog, creates a BottomSheetDialog from the dialog_alert layout
 * with a yellow background, white text and the white notification icon, stores it in the helper's
 * dialog field, restarts the auto-dismiss timer and shows it unless the activity is finishing. It
 * shares that field and timer with the grey alert, so either kind replaces the other.
 */
package app.currency.dialog;

import android.content.DialogInterface.OnDismissListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ColorResources;
import app.resources.DrawableResources;
import app.resources.Layouts;
import app.resources.StyleIds;
import app.resources.ViewIds;
import app.widget.dialog.BottomSheetDialog;

/**
 * Task for creating and showing a yellow alert dialog on the UI thread.
 */
public class YellowAlertDialogTask implements Runnable {

	final public AlertDialogHelper dialogOwner;
	final public String title;
	final public String message;
	final public boolean cancelable;
	final public OnDismissListener dismissListener;
	
	public YellowAlertDialogTask(AlertDialogHelper dialogOwner, final String title, final String message, final OnDismissListener dismissListener, final boolean cancelable) {
		this.dialogOwner = dialogOwner;
		this.title = title;
		this.message = message;
		this.dismissListener = dismissListener;
		this.cancelable = cancelable;
	}
	
	@Override
    public void run() {
        // Only one alert at a time: the old one is closed before its reference is overwritten.
        if(this.dialogOwner.dialog != null) {
        	this.dialogOwner.dialog.cancel();
        }
        String secondLine = this.message;
        String firstLine = this.title;
        // A missing title promotes the message: title null and message "Saved" give header "Saved"
        // and no second line.
        if ((firstLine == null || firstLine.length() <= 0) && secondLine != null) {
        	firstLine = secondLine;
        	secondLine = "";
        }
        this.dialogOwner.dialog = new BottomSheetDialog(this.dialogOwner.activity, StyleIds.Theme_DbDialog);
        final LayoutInflater inflater = this.dialogOwner.activity.getLayoutInflater();
        final View layout = inflater.inflate(Layouts.dialog_alert,  null);
        final ViewGroup alertDialogContainer = (ViewGroup) layout.findViewById(ViewIds.alert_dialog_container);
        alertDialogContainer.setBackgroundResource(DrawableResources.alert_yellow);
        final ImageView icon = (ImageView) layout.findViewById(ViewIds.alert_dialog_icon);
        icon.setVisibility(View.VISIBLE);
        icon.setImageResource(DrawableResources.alert_notification_icon_white);
        final TextView header = (TextView) layout.findViewById(ViewIds.alert_dialog_header);
        header.setText(firstLine);
        header.setTextColor(this.dialogOwner.activity.getResources().getColor(ColorResources.alert_white_text_color));
        // The second line's view is made visible only when there is text; otherwise the layout's
        // own visibility stays.
        if (secondLine != null && secondLine.length() > 0) {
            final TextView text = (TextView) layout.findViewById(ViewIds.alert_dialog_text);
            text.setTextColor(this.dialogOwner.activity.getResources().getColor(ColorResources.alert_white_text_color));
        	text.setVisibility(View.VISIBLE);
        	text.setText(secondLine);
        }
    	// A tap anywhere on the alert closes it.
    	layout.setOnClickListener(new YellowAlertDismissListener(this));
        this.dialogOwner.dialog.setCanceledOnTouchOutside(true);
        this.dialogOwner.dialog.setContentView(layout);
        // The user can always close it with back or an outside tap; cancelable here only governs
        // the timer.
        this.dialogOwner.dialog.setCancelable(true);
        if (this.dismissListener != null) {
        	// Cancelling also dismisses, so this listener runs on back or outside taps as well.
        	this.dialogOwner.dialog.setOnDismissListener(this.dismissListener);
        }
		// The timer starts before show, so the 15 seconds count from when the dialog is built.
		AlertDialogHelper.scheduleAutoDismiss(this.dialogOwner, this.cancelable);
        if (!this.dialogOwner.activity.isFinishing()) {
        	this.dialogOwner.dialog.show();
        }
    }
}
