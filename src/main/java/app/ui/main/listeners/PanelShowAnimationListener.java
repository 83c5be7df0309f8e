/*
 * Ends the action center show animation by restoring the sliding panel content to full opacity,
 * undoing the zero alpha the hide listener leaves.
 */
package app.ui.main.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorbelio.business.mobile.ui.MainActivity;

public class PanelShowAnimationListener extends AnimatorListenerAdapter {

    public final MainActivity activity;

    public PanelShowAnimationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.slidingPanelContent.setAlpha(1f);
    }
}
