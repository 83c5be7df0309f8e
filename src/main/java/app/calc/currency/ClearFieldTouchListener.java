/*
 * Clears the amount on touch. Unless a currency swap is animating, it hides the soft keyboard,
 * empties the fragment's value input and resets the converted amount to zero.
 */
package app.calc.currency;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.math.BigDecimal;

/**
 * OnTouchListener that clears the input field
 */

public class ClearFieldTouchListener implements View.OnTouchListener {

    public final CalculatorFragment fragment;

    /**
     * @param fragment instanceof CalculatorFragment
     */
    public ClearFieldTouchListener(CalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // don't do anything while the swap is in progress
        if (!fragment.isSwapping()) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(fragment.getValueInput().getWindowToken(), 0);
            fragment.getValueInput().setText("");
            fragment.setConvertedAmount(BigDecimal.ZERO);
        }
        // Returning true consumes every touch, including those ignored during a swap, so the
        // touched view's own touch handling does not run; onTouch also fires for each event of a
        // gesture, so clearing repeats on down and up.
        return true;
    }
}
