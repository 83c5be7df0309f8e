/*
 * Runs later for MainActivity to close the action center: it collapses the list when needed, hides
 * the action center and clears hasUnreadItems.
 */
package app.ui.main.listeners;

import app.actioncenter.ActionCenterFragment;

import com.lorbelio.business.mobile.ui.MainActivity;

public class DelayedMenuRunnable implements Runnable {
    public final MainActivity activity;

    public DelayedMenuRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity is left untouched.
        if (activity.isFinishing()) {
            return;
        }

        // An open list is kept only while its panel is open and settled; if the panel is active,
        // sliding or closed, the list is collapsed.
        if (activity.actionCenterPanel.isListOpen()
                && (activity.actionCenterPanel.isActiveOrSliding() || !activity.actionCenterPanel.isPanelOpen())) {
            activity.actionCenterPanel.collapseList();
        }

        activity.hideActionCenter();
        activity.hasUnreadItems = false;

        ActionCenterFragment actionCenterFragment =
                (ActionCenterFragment) activity.getSupportFragmentManager().findFragmentByTag(ActionCenterFragment.TAG);
    }
}
