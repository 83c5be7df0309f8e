package app.screenshot2;

import android.graphics.Bitmap;
import android.view.View;

import app.map.f;

/**
 * Hands the bitmap it receives to saveScreenshot as the overlay, together with the stored activity
 * and view.
 */
public class ScreenshotCallback implements f.d {
    public final BaseActivity activity;
    public final View view;

    public ScreenshotCallback(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void a(Bitmap bitmap) {
        BaseActivity.dispatchSaveScreenshot(activity, view, bitmap);
    }
}
