/*
 * Runnable that calls CurrencyPickerFragment.selectCurrency for the picker it was built with.
 */
package app.payment.currency;

public class CurrencyPickerConfirmRunnable implements Runnable {
    public final CurrencyPickerFragment picker;

    public CurrencyPickerConfirmRunnable(CurrencyPickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public void run() {
        CurrencyPickerFragment.selectCurrency(picker);
    }
}
