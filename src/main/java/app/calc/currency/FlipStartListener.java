/*
 * Handles the end of the first half of the currency flip. It redraws both currency panels from the
 * fragment's current from and to currencies, then starts a second flip on the same wrapper. That
 * second flip's AnimationCompleteListener clears the fragment's swapping flag when it ends.
 */
package app.calc.currency;

import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

import java.math.BigDecimal;

import app.findus.selection.flip.FlipAnimation;

/**
 * Listener for starting the inverse part of the current animation
 */
public class FlipStartListener implements Animation.AnimationListener {

    public final CalculatorFragment fragment;

    /**
     * @param fragment instanceof CalculatorFragment
     */
    public FlipStartListener(CalculatorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // update text in the views
        BigDecimal inputValue = fragment.parseAmount(fragment.getValueInput());
        // The input is parsed once and used both for the source panel and for computing the target
        // amount.
        fragment.updateFromView(fragment.getFromCurrency().name, fragment.getFromCurrency().shortName,
                inputValue);
        // The target amount comes from the parsed input and both currencies' rates, passed as
        // to-rate then from-rate.
        fragment.updateToView(fragment.getToCurrency().name, fragment.getToCurrency().shortName,
                fragment.calculateConvertedAmount(inputValue, fragment.getToCurrency().rate,
                        fragment.getFromCurrency().rate));

        // Setup another inverse animation and start that
        FlipAnimation flipAnimation = new FlipAnimation(-100, 0, fragment.getMainAnimationWrapper()
                .getWidth() * .5f, fragment.getMainAnimationWrapper().getHeight() * .5f, 0, false);
        // The swapping flag is reset only when this second half ends, so every listener that
        // checks isSwapping stays idle until then. The wrapper's midpoint is passed, e.g. a 400 by
        // 200 wrapper gives 200 and 100.
        flipAnimation.setAnimationListener(new AnimationCompleteListener(this));
        flipAnimation.setInterpolator(new DecelerateInterpolator());
        flipAnimation.setDuration(250L);

        fragment.getMainAnimationWrapper().startAnimation(flipAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
