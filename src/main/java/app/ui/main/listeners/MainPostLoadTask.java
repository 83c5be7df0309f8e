package app.ui.main.listeners;

import com.lorbelio.business.mobile.ui.MainActivity;

public class MainPostLoadTask implements Runnable {

    public final MainActivity activity;

    public MainPostLoadTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A finishing activity gets no action-center work at all.
        if (activity.isFinishing()) {
            return;
        }

        activity.showActionCenter();

        // Expanded panel: the panel is always laid out again. Collapsed: nothing runs. Any other
        // state: it is laid out again only when the fragment exists and isAdded() is true.
        if (activity.actionCenterPanel.isPanelExpanded()) {
            activity.actionCenterPanel.refreshPanel();
        } else if (!activity.actionCenterPanel.isListOpen()) {
            // nothing to do while collapsed
        } else if (activity.actionCenterFragment != null && activity.actionCenterFragment.isAdded()) {
            activity.actionCenterPanel.refreshPanel();
        }
    }
}
