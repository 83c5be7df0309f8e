package app.calc.currency;

import android.view.View;

/**
 * OnClickListener that swaps the selected currencies.
 */

public class CalculateClickListener implements View.OnClickListener {

    public final CalculatorFragment fragment;

    /**
     * @param fragment instanceof CalculatorFragment
     */
    public CalculateClickListener(CalculatorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Clicks during a swap are dropped, not queued; the swapping flag is cleared when the second
     * half of the flip ends.
     */
    @Override
    public void onClick(View v) {
        // require currencies to be loaded & no current swap operation
        if (fragment.getFromCurrency() != null && !fragment.isSwapping()) {
            fragment.swapCurrencies();
        }
    }
}
