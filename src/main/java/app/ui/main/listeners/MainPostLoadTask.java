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

        // Expanded panel: c() always runs. Collapsed: nothing runs. Any other state: c() runs only
        // when the fragment exists and isAdded() is true.
        if (activity.panel.isExpanded()) {
            activity.actionCenterFragment.c();
        } else if (activity.panel.isCollapsed()) {
            // nothing to do while collapsed
        } else if (activity.actionCenterFragment != null && activity.actionCenterFragment.isAdded()) {
            activity.actionCenterFragment.c();
        }
    }
}
