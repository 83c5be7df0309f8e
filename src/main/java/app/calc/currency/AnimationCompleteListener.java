package app.calc.currency;

import android.view.animation.Animation;

/**
 * Marks the swap as finished when the second half of the flip animation ends.
 */
public class AnimationCompleteListener implements Animation.AnimationListener {

    public final FlipStartListener listener;

    /**
     * @param listener instance of FlipStartListener
     */
    public AnimationCompleteListener(FlipStartListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    /**
     * Reached through the flip listener only for its fragment. Clearing here keeps every input
     * listener blocked until the whole flip has finished.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // finished animating
        listener.fragment.setSwapping(false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
