/*
 * Animator listener that makes a view visible when its animation starts and again when it ends.
 * Because Android calls onAnimationEnd after a cancel too, the view also ends visible when the
 * animation is cancelled.
 */
package scan.ui;

import android.animation.Animator;
import android.view.View;

public final class ShowViewListener implements Animator.AnimatorListener {

    public final View view;

    public ShowViewListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
