/*
 * Applies a date picked for the 'to date' bound by storing it on the owner, showing it in the
 * field in user format and showing the clear button.
 */
package app.search.dialog;

import android.content.DialogInterface;

import app.util2.Formats;
import app.widget.dialog.DateDialog;

import java.util.Calendar;

/**
 * Listens to the date a user picks when selecting a 'to date' search criteria.
 */
public class ToDatePickedListener implements DialogInterface.OnClickListener {

    public final ToDateClickListener toListener;

    public ToDatePickedListener(ToDateClickListener toListener) {
        this.toListener = toListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The dialog must be a DateDialog, or this cast throws.
        Calendar date = ((DateDialog) dialog).getSelectedDate();
        toListener.owner.toDate = date;
        toListener.toField.setText(Formats.formatUserDate(toListener.owner.toDate.getTime()));
        // This method only stores the date, displays it and dismisses the dialog; it does not
        // start a search itself.
        toListener.owner.show(toListener.clearButton);
        dialog.dismiss();
    }

}
