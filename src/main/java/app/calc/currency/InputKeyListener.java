package app.calc.currency;

import android.view.KeyEvent;
import android.view.View;

/**
 * OnKeyListener that recalculates the converted amount on key events
 */

public class InputKeyListener implements View.OnKeyListener {

    public final CalculatorFragment fragment;

    /**
     * @param fragment instanceof CalculatorFragment
     */
    public InputKeyListener(CalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // don't recalculate while the swap is in progress
        if (!fragment.isSwapping()) {
            fragment.convertAmount();
        }
        // Returning false lets the field still handle the key. Down and up events both land here,
        // so one press converts twice.
        return false;
    }
}
