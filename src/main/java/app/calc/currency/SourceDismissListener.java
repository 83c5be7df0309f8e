/*
 * Redraws both currency panels and logs a change-currency screen event when the source currency
 * dialog closes.
 */
package app.calc.currency;

import android.content.DialogInterface;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

/**
 * Dismiss listener for the list dialog
 */
public class SourceDismissListener implements DialogInterface.OnDismissListener {
    public final SourceCurrencyClickListener source;

    public SourceDismissListener(SourceCurrencyClickListener source) {
        this.source = source;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on any dismissal, even one without a selection, so the panels are rebuilt from
        // whatever currencies the fragment holds; the input is parsed separately for each panel.
        source.fragment.updateFromView(source.fragment.getFromCurrency().name, source.fragment.getFromCurrency().shortName,
                source.fragment.parseAmount(source.fragment.getValueInput()));
        source.fragment.updateToView(source.fragment.getToCurrency().name, source.fragment.getToCurrency().shortName,
                source.fragment.calculateConvertedAmount(source.fragment.parseAmount(source.fragment.getValueInput()),
                        source.fragment.getToCurrency().rate, source.fragment.getFromCurrency().rate));

        // The tracking event is sent on every dismissal, whether or not the currency actually
        // changed.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CURRENCY, PageName.CALCULATOR,
                ActionName.CHANGE_CURRENCY);
    }
}
