/*
 * Animation listener for the fragment's animated fade-in. When the animation starts, it makes the
 * animated view visible. When the animation ends, it hides the fragment's progress wrapper, so
 * progress stays on screen until the fade has finished.
 */
package app.search.dialog;

import android.view.View;
import android.view.animation.Animation;

public class FadeAnimationListener implements Animation.AnimationListener {
    public final SearchDialogFragment owner;
    public final View view;

    public FadeAnimationListener(SearchDialogFragment owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.progressWrapper.setVisibility(View.GONE);
    }
}
