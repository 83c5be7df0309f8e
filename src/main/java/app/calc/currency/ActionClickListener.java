package app.calc.currency;

import android.view.View;

/**
 * OnClickListener that recalculates the converted amount.
 */

public class ActionClickListener implements View.OnClickListener {

    public final CalculatorFragment fragment;

    /**
     * @param fragment instanceof CalculatorFragment
     */
    public ActionClickListener(CalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Same swapping guard as the key listener; the flip refreshes both views itself partway
        // through.
        if (!fragment.isSwapping()) {
            fragment.convertAmount();
        }
    }
}
