/*
 * Animator listener that makes a view visible when its animation starts and again when it ends,
 * then tells an optional callback that the animation has finished.
 */
package scan.ui;

import android.animation.Animator;
import android.view.View;

import com.obnefen.scanandpay.ui.widget.BarSegment;

public final class BarAnimationListener implements Animator.AnimatorListener {

    public final View view;
    public final BarSegment.AnimationCallback callback;

    public BarAnimationListener(View view, BarSegment.AnimationCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled animation
        // still leaves the view visible and still fires the callback.
        view.setVisibility(View.VISIBLE);
        if (callback != null) callback.onFinished();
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
