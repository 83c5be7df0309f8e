/*
 * Applies a date chosen in the date dialog: it shows the date formatted on the screen's date
 * button, stores it as the screen's selected date for the request body, then closes the dialog.
 */
package app.payment.create;

import android.content.DialogInterface;

import app.util2.Formats;
import app.widget.dialog.DateDialog;

import java.util.Calendar;

public class DatePickedListener implements DialogInterface.OnClickListener {

	public final BasePaymentFragment screen;

	public DatePickedListener(BasePaymentFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog must be a DateDialog, or this cast throws ClassCastException.
		DateDialog dateDialog = (DateDialog) dialog;
		// update ui
		Calendar selectedDate = dateDialog.getSelectedDate();
		java.util.Date time = selectedDate.getTime();
		String dateAsString = Formats.formatUserDate(time);
		screen.dateButton.setText(dateAsString);
		// save selection
		screen.selectedDate = selectedDate;
		// close dialog
		dialog.dismiss();
	}
}
