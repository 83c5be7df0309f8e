package app.widget.picker;

import com.lorbelio.business.widget.datepicker.DatePicker;
import com.lorbelio.business.widget.datepicker.NumberPicker;

/**
 * Value change listener bound to a date picker.
 */
public class DatePickerListener implements NumberPicker.OnValueChangeListener {

    /**
     * The picker this listener is bound to, fixed when the listener is created.
     */
    public final DatePicker datePicker;

    public DatePickerListener(DatePicker dp) {
        datePicker = dp;
    }
}
