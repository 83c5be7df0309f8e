/*
 * Stores the tapped row of the target currency dialog as the fragment's target currency.
 */
package app.calc.currency;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import app.model.currency.CurrencyRate;
import app.widget.dialog.ItemClickCallback;

/**
 * Listener for handling the {@link TargetCurrencyClickListener}'s selection in the list dialog
 * <p/>
 */
public class TargetCurrencySelectedListener implements ItemClickCallback {
    public final TargetCurrencyClickListener target;

    public TargetCurrencySelectedListener(TargetCurrencyClickListener target) {
        this.target = target;
    }

    @Override
    public void onItemClick(DialogInterface dialog, AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's items list directly and the item is cast to CurrencyRate;
        // the amount panels are redrawn later, when the dialog is dismissed.
        target.fragment.setToCurrency((CurrencyRate) target.fragment.getToAdapter().items.get(position));
        target.fragment.getToAdapter().notifyDataSetChanged();
    }
}
