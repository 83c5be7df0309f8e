package app.base;

import android.view.animation.Animation;

/**
 * Animation without any effect, used to suppress fragment transitions.
 */
public class EmptyAnimation extends Animation {

    /**
     * Create a new EmptyAnimation.
     *
     * @param fragment the fragment the animation is created for.
     */
    public EmptyAnimation(BaseFragment fragment) {
        //Blank
    }
}
