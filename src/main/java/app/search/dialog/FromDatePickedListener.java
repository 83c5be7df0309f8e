/*
 * Applies a date picked for the 'from date' bound. It stores the date on the owner and shows it in
 * the field in user format, shows the clear button, and restarts the date search with both bounds
 * before closing the dialog.
 */
package app.search.dialog;

import android.content.DialogInterface;

import app.util2.Formats;
import app.widget.dialog.DateDialog;

import java.util.Calendar;

/**
 * Listens to the date a user picks when selecting a 'from date' search criteria.
 */
public class FromDatePickedListener implements DialogInterface.OnClickListener {

    public final FromDateClickListener fromListener;

    public FromDatePickedListener(FromDateClickListener fromListener) {
        this.fromListener = fromListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        // The dialog must be a DateDialog, or this cast throws.
        Calendar date = ((DateDialog) dialog).getSelectedDate();
        fromListener.owner.fromDate = date;
        // The field shows the user-facing format, while the search below gets ISO strings.
        fromListener.fromField.setText(Formats.formatUserDate(fromListener.owner.fromDate.getTime()));
        fromListener.owner.show(fromListener.clearButton);
        // The earlier search is cancelled before the new one starts, so only one query is active.
        fromListener.owner.cancelSearch();
        // fromDate was just set, so it is always formatted; toDate becomes "" when unset.
        fromListener.owner.search(SearchMode.SEARCH_DATE, fromListener.owner.fromDate != null ? Formats.formatIsoDate(fromListener.owner.fromDate.getTime()) : "",
                fromListener.owner.toDate != null ? Formats.formatIsoDate(fromListener.owner.toDate.getTime()) : "");
        // The dialog is dismissed only after the search has started.
        dialog.dismiss();
    }

}
