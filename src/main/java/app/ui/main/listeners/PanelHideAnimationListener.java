/*
 * Ends the action center hide animation: makes the sliding panel content fully transparent, then
 * hides the panel.
 */
package app.ui.main.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.lorbelio.business.mobile.ui.MainActivity;

public class PanelHideAnimationListener extends AnimatorListenerAdapter {

    public final MainActivity activity;

    public PanelHideAnimationListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Alpha goes to 0 before hidePanel, so the content is already invisible when the panel is
        // hidden.
        activity.slidingPanelContent.setAlpha(0f);
        activity.actionCenterPanel.hidePanel();
    }
}
