/*
 * Posted with a 50 ms delay by takeScreenshot when no map is shown; when run, it saves the stored
 * view with no overlay.
 */
package app.screenshot2;

import android.view.View;

public class ScreenshotRunnable implements Runnable {
    public final BaseActivity activity;
    public final View view;

    public ScreenshotRunnable(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        BaseActivity.dispatchSaveScreenshot(activity, view, null);
    }
}
