/*
 * Reacts to the action center panel opening: with no active user it hides the action center at
 * once; a close is ignored.
 */
package app.ui.main.listeners;

import android.view.View;

import app.user.UserManager;

import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.widget.slidingpanel.ActionCenterSlidingPanel;

public class PanelSlideListener implements ActionCenterSlidingPanel.PanelStateListener {
    public final MainActivity activity;

    public PanelSlideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelClosed(View view) {
        // Do nothing
    }

    @Override
    public void onPanelOpened(View view) {
        // A logged-in user keeps the opened panel; without one it is hidden straight away.
        if (!UserManager.getInstance().hasActiveUser()) {
            activity.hideActionCenter();
        }
    }
}
