package app.base;

import android.view.animation.Animation;

/**
 * Animation without any effect, created for a dialog fragment.
 */
public class DialogAnimation extends Animation {

    /**
     * Create a new DialogAnimation.
     *
     * @param dialogFragment the dialog fragment the animation is created for.
     */
    public DialogAnimation(BaseDialogFragment dialogFragment) {
        //Blank
    }
}
