/*
 * Keeps the presenter's focus indicator visible only while its animation plays: shown on start and
 * set to GONE on end, so it takes no layout space between taps.
 */
package scan.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public class FocusVisibilityListener extends AnimatorListenerAdapter {

    public final ScanPresenter owner;

    public FocusVisibilityListener(ScanPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.focusIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.focusIndicator.setVisibility(View.VISIBLE);
    }
}
