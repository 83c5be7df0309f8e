package app.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.base.BankApplication;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;

import android.widget.DatePicker;

import java.util.Calendar;

public class DateDialog extends BaseDialog {

    /** The positive button */
    public Button positiveButton;
    /** The datepicker */
    public DatePicker datePicker;
    /** The positive button listener */
    public DialogInterface.OnClickListener positiveListener;

    /**
     * Static accessor used by DatePositiveListener to read the listener at click time.
     */
    public static DialogInterface.OnClickListener getPositiveListener(DateDialog dialog) {
        return dialog.positiveListener;
    }

    /**
     * Return the selected date. It will set the time to midnight (00:00) on
     * the selected timing.
     *
     * @return a Calendar
     */
    public Calendar getSelectedDate() {

        int month = datePicker.getMonth();
        int day = datePicker.getDayOfMonth();
        int year = datePicker.getYear();

        Calendar date = Calendar.getInstance();
        // Calendar.set takes a zero-based month, and the picker's month is passed through
        // unchanged.
        date.set(year, month, day);

        // set the time to midnight
        date.set(Calendar.HOUR_OF_DAY, 0);
        date.set(Calendar.MINUTE, 0);
        date.set(Calendar.SECOND, 0);
        date.set(Calendar.MILLISECOND, 0);

        return date;
    }

    /**
     * Static constructor that generates a new date dialog with a title, and
     * two buttons: one negative one "cancel" and a positive one "ok".
     *
     * @param title the dialog title
     * @param initialDate the initial date selected
     * @param min the minimum year relative to now, must be <= 0
     * @param max the maximum year relative to now, must be >= 0
     * @return A DateDialog
     */
    public static DateDialog newInstance(String title, Calendar initialDate, int min, int max) {

        // Button texts are resolved at creation and stored in the arguments.
        String okText = BankApplication.instance.getString(StringResources.common_ok);
        String cancelText = BankApplication.instance.getString(StringResources.common_cancel);

        DateDialog dateDialog = new DateDialog();
        // Example: min -100 and max 0 allow the last hundred years up to now.
        if (min > 0){
            throw new IllegalStateException("DateDialogFragment minYearRelativeToNow must be <= 0");
        }
        if (max < 0) {
            throw new IllegalStateException("DateDialogFragment maxYearRelativeToNow must be >= 0");
        }

        Bundle args = new Bundle();
        args.putString("TITLE_TEXT", title);
        args.putString("NEGATIVE_BUTTON_TEXT", cancelText);
        args.putString("POSITIVE_BUTTON_TEXT", okText);
        args.putInt("INIT_MIN_YEAR_RELATIVE_TO_NOW", min);
        args.putInt("INIT_MAX_YEAR_RELATIVE_TO_NOW", max);
        // Without an initial date these keys stay absent and the picker defaults to today.
        if (initialDate != null) {
            args.putInt("INIT_YEAR", initialDate.get(Calendar.YEAR));
            args.putInt("INIT_MONTH", initialDate.get(Calendar.MONTH));
            args.putInt("INIT_DAY", initialDate.get(Calendar.DAY_OF_MONTH));
        }

        dateDialog.setArguments(args);

        return dateDialog;
    }

    /**
     * The DateDialog implementation of createContent. It will return a view
     * containing the following as children: positive button, negative button
     * and the content view. The latter will be a Datepicker by default.
     *
     * @param parent the parent dialog view
     * @param inflater the view inflater to get the views from
     * @return the content view added to the parent
     */
    @Override
    public View createContent(ViewGroup parent, LayoutInflater inflater) {

        TextView title = (TextView) parent.findViewById(ViewIds.dialog_title);
        title.setText(titleText());

        ViewGroup dialogContainer = (ViewGroup) parent.findViewById(ViewIds.dialog_container);

        View content = inflater.inflate(Layouts.dialog_date, null);
        datePicker = (DatePicker) content.findViewById(ViewIds.dialogDatePicker);

        // Each missing field falls back to today's value independently.
        datePicker.init(
                getArguments().getInt("INIT_YEAR", Calendar.getInstance().get(Calendar.YEAR)),
                getArguments().getInt("INIT_MONTH", Calendar.getInstance().get(Calendar.MONTH)),
                getArguments().getInt("INIT_DAY", Calendar.getInstance().get(Calendar.DAY_OF_MONTH)),
                null
        );

        // Blocks focus on the picker's children so its inner text fields cannot take focus.
        datePicker.setDescendantFocusability(android.widget.DatePicker.FOCUS_BLOCK_DESCENDANTS);

        Calendar minDate = Calendar.getInstance();
        // Missing arguments or key count as 0, which puts the lower bound at the current moment.
        int min = getArguments() != null && getArguments().containsKey("INIT_MIN_YEAR_RELATIVE_TO_NOW") ? getArguments().getInt("INIT_MIN_YEAR_RELATIVE_TO_NOW") : 0;
        if (min != 0) {
            minDate.add(Calendar.YEAR, min);
        }
        datePicker.setMinDate(minDate.getTimeInMillis());

        Calendar maxDate = Calendar.getInstance();
        // Missing arguments or key count as 0, which puts the upper bound at the current moment.
        // With both 0, only today is selectable.
        int max = getArguments() != null && getArguments().containsKey("INIT_MAX_YEAR_RELATIVE_TO_NOW") ? getArguments().getInt("INIT_MAX_YEAR_RELATIVE_TO_NOW") : 0;
        if (max != 0) {
            maxDate.add(Calendar.YEAR, max);
        }
        datePicker.setMaxDate(maxDate.getTimeInMillis());

        datePicker.setSpinnersShown(true);

        dialogContainer.addView(content);

        // The positive button and its wrapper are made visible here.
        parent.findViewById(ViewIds.dialog_positive_button_wrapper).setVisibility(View.VISIBLE);
        positiveButton = (Button) parent.findViewById(ViewIds.dialog_positive_button);
        positiveButton.setVisibility(View.VISIBLE);
        positiveButton.setOnClickListener(new DatePositiveListener(this));
        positiveButton.setText(getArguments().getString("POSITIVE_BUTTON_TEXT"));

        // Returns the whole dialog layout, which onCreateView uses as the fragment's view.
        return parent;
    }
}
