/*
 * Opens the date picker for the payment screen, preselecting the screen's current date and wiring
 * confirmation to DatePickedListener.
 */
package app.payment.create;

import android.content.DialogInterface;
import android.view.View;

import app.currency.dialog.DialogManager;

import com.lorbelio.business.mobile.R;

import java.util.Calendar;

public class DatePickerClickListener implements View.OnClickListener {

	public final BasePaymentFragment screen;

	public DatePickerClickListener(BasePaymentFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		String title = screen.getString(R.string.common_date);
		// dialog listener
		DialogInterface.OnClickListener positiveListener = new DatePickedListener(screen);
		// With no negative listener, cancelling never runs DatePickedListener, so the stored date
		// and button text stay unchanged.
		DialogInterface.OnClickListener negativeListener = null;
		Calendar selectedDate = screen.selectedDate;
		// The offsets 0 and 1 bound the selectable range in days, as
		// DialogManager.showDatePickerDialog applies them.
		int minDateOffsetInDays = 0;
		int maxDateOffsetInDays = 1;

		DialogManager dialogManager = screen.getDialogManager();
		dialogManager.showDatePickerDialog(
				screen.getActivity(), screen.getFragmentManager(), title,
				positiveListener, negativeListener, selectedDate,
				minDateOffsetInDays, maxDateOffsetInDays);
	}
}
