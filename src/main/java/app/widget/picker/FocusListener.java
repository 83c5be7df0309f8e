/*
 * Tied to one NumberPicker. Gaining focus selects all of its selected-text field. Losing focus
 * clears that selection and runs NumberPicker.validateInput on the view.
 */
package app.widget.picker;

import android.view.View;

import com.lorbelio.business.widget.datepicker.NumberPicker;

public class FocusListener implements View.OnFocusChangeListener {

    public final NumberPicker numberPicker;

    public FocusListener(NumberPicker picker) {
        numberPicker = picker;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        /* When focus is lost check that the text field
         * has valid values.
         */
        if (hasFocus) {
            NumberPicker.getSelectedText(numberPicker).selectAll();
        } else {
            NumberPicker.getSelectedText(numberPicker).setSelection(0, 0);
            NumberPicker.validateInput(numberPicker, v);
        }
    }
}
