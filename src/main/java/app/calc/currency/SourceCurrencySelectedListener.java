/*
 * Stores the tapped row of the source currency dialog as the fragment's source currency.
 */
package app.calc.currency;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import app.model.currency.CurrencyRate;
import app.widget.dialog.ItemClickCallback;

/**
 * Listener for handling the {@link SourceCurrencyClickListener}'s selection in the list dialog
 * <p/>
 */
public class SourceCurrencySelectedListener implements ItemClickCallback {
    public final SourceCurrencyClickListener source;

    public SourceCurrencySelectedListener(SourceCurrencyClickListener source) {
        this.source = source;
    }

    @Override
    public void onItemClick(DialogInterface dialog, AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's items list directly and the item is cast to CurrencyRate;
        // the amount panels are redrawn later, when the dialog is dismissed, not here.
        source.fragment.setFromCurrency((CurrencyRate) source.fragment.getFromAdapter().items.get(position));
        source.fragment.getFromAdapter().notifyDataSetChanged();
    }
}
