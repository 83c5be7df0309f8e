/*
 * Handles a tap in the all-currencies list by storing the tapped position as selectedIndex and
 * then scheduling confirmation. The index must be set first, because confirmSelection reads it
 * later.
 */
package app.payment.currency;

import android.view.View;
import android.widget.AdapterView;

public class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
    public final AllCurrenciesFragment fragment;

    public CurrencyItemClickListener(AllCurrenciesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.selectedIndex = position;
        AllCurrenciesFragment.scheduleConfirmation(fragment);
    }
}
