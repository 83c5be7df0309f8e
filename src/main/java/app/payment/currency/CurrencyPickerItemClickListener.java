/*
 * Forwards a tap to the picker. It stores the tapped position through setSelectedPosition, then
 * calls scrollToSelected, in that order.
 */
package app.payment.currency;

import android.view.View;
import android.widget.AdapterView;

public class CurrencyPickerItemClickListener implements AdapterView.OnItemClickListener {
    public final CurrencyPickerFragment picker;

    public CurrencyPickerItemClickListener(CurrencyPickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CurrencyPickerFragment.setSelectedPosition(picker, position);
        CurrencyPickerFragment.scrollToSelected(picker);
    }
}
