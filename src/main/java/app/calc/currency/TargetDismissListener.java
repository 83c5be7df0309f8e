/*
 * Redraws both currency panels and logs a change-currency screen event when the target currency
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
public class TargetDismissListener implements DialogInterface.OnDismissListener {
    public final TargetCurrencyClickListener target;

    public TargetDismissListener(TargetCurrencyClickListener target) {
        this.target = target;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on any dismissal, even one without a selection, so the panels are rebuilt from
        // whatever currencies the fragment holds; the input is parsed separately for each panel.
        target.fragment.updateFromView(target.fragment.getFromCurrency().name, target.fragment.getFromCurrency().shortName,
                target.fragment.parseAmount(target.fragment.getValueInput()));
        target.fragment.updateToView(target.fragment.getToCurrency().name, target.fragment.getToCurrency().shortName,
                target.fragment.calculateConvertedAmount(target.fragment.parseAmount(target.fragment.getValueInput()),
                        target.fragment.getToCurrency().rate, target.fragment.getFromCurrency().rate));

        // The tracking event is sent on every dismissal, whether or not the currency actually
        // changed.
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.CURRENCY, PageName.CALCULATOR,
                ActionName.CHANGE_CURRENCY);
    }
}
