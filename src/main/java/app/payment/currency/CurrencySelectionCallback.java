/*
 * Implemented by the host activity. Both currency fragments cast their activity to it in onAttach
 * and report the confirmed currency through it.
 */
package app.payment.currency;

import app.payment.Currency;

public interface CurrencySelectionCallback {
    public void onCurrencySelected(Currency currency);
}
