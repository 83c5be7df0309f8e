/*
 * Receives the map snapshot that takeScreenshot requested and passes it, with the stored activity
 * and view, to saveScreenshot as the overlay drawn under the view.
 */
package app.screenshot2;

import android.graphics.Bitmap;
import android.view.View;

import app.map.GoogleMapWrapper;

public class ScreenshotCallback implements GoogleMapWrapper.SnapshotCallback {
    public final BaseActivity activity;
    public final View view;

    public ScreenshotCallback(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        BaseActivity.dispatchSaveScreenshot(activity, view, bitmap);
    }
}
