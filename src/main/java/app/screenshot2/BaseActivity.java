/*
 * Gives every activity built on app.base.BaseActivity a shared action-bar menu (new secure
 * message, screenshot) and screenshot capture. takeScreenshot asks a shown map fragment for a
 * snapshot through ScreenshotCallback, or else posts ScreenshotRunnable. Both paths end in
 * saveScreenshot, which composes the image, writes it as a JPEG and opens the edit screen on that
 * file. onActivityResult passes an end-of-flow result up through the screens of a new-task flow.
 */
package app.screenshot2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import app.base.BankApplication;
import app.communication.findus.BitmapCallbackWrapper;
import app.communication.findus.FindusMapFragment;
import app.currency.dialog.ActionCenterHelper;
import app.search.SearchDialogLauncher;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageCreateActivity;
import com.lorbelio.business.mobile.widget.sharing.EditScreenShotActivity;

import java.io.File;
import java.io.FileOutputStream;

public abstract class BaseActivity extends app.base.BaseActivity {
    /**
     * Created in onCreate, so getSearchLauncher returns null before then and onPause relies on
     * onCreate having run.
     */
    public SearchDialogLauncher searchLauncher;

    /**
     * Static entry point for ScreenshotCallback and ScreenshotRunnable to reach the final
     * saveScreenshot. imageOverlay is the map snapshot, or null when no map was shown.
     */
    public static void dispatchSaveScreenshot(BaseActivity activity, View currentView, Bitmap imageOverlay) {
        activity.saveScreenshot(currentView, imageOverlay);
    }

    public SearchDialogLauncher getSearchLauncher() {
        return searchLauncher;
    }

    public void takeScreenshot() {
        // The decor root covers the whole window, status bar strip included; saveScreenshot crops
        // that strip off later.
        View view = this.getWindow().getDecorView().getRootView();
        ActionCenterHelper.prepareView(this, view);
        FindusMapFragment mapFragment = (FindusMapFragment) getSupportFragmentManager().findFragmentByTag(FindusMapFragment.TAG);
        if (mapFragment != null) {
            // With a map shown, its snapshot is drawn under the captured view
            ScreenshotCallback callback = new ScreenshotCallback(this, view);
            mapFragment.getMap().snapshot(new BitmapCallbackWrapper(mapFragment, callback));
        } else {
            // Without a map, the capture runs on the view's UI queue no sooner than 50 ms after
            // prepareView has returned.
            view.postDelayed(new ScreenshotRunnable(this, view), 50);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child finished OK with ACTIVITY_NEW_TASK_END_FLOW, and this screen was opened inside a
        // new-task flow but is not its start point. It returns the same data and finishes, so the
        // result climbs screen by screen. At the start point START_POINT is true, this branch is
        // skipped and the END_ACTION branch below can run.
        if (resultCode == Activity.RESULT_OK
                && (data != null && data.getBooleanExtra("ACTIVITY_NEW_TASK_END_FLOW", false))
                && (this.getIntent().getBooleanExtra("ACTIVITY_NEW_TASK_FLOW", false)
                && !this.getIntent().getBooleanExtra("ACTIVITY_NEW_TASK_START_POINT", false))) {
            setResult(Activity.RESULT_OK, data);

            finish();
        } else if ((data != null) && data.hasExtra("ACTIVITY_NEW_TASK_END_ACTION")) {
            // Handle DeepLinking from a new task flow: only where the flow stops, not on a screen
            // that passes the data up.
            BankApplication.instance.getDeepLinkRouter().handleUrl(data.getStringExtra("ACTIVITY_NEW_TASK_END_ACTION"), this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The home button stays clickable and is handled as android.R.id.home below, while the up
        // arrow is hidden.
        this.getActionBar().setHomeButtonEnabled(true);
        this.getActionBar().setDisplayHomeAsUpEnabled(false);
        searchLauncher = new SearchDialogLauncher();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        // base_menu must hold both item ids that onPrepareOptionsMenu looks up with findItem.
        inflater.inflate(R.menu.base_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.launchHome(true);
            return true;
        } else if (item.getItemId() == R.id.actionbar_compat_item_create_message) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MAIN, PageName.NEW_MAIL, ActionName.NONE);

            Bundle createMessageExtras = new Bundle();
            createMessageExtras.putBoolean("USE_ALT_ONBACK", true);

            AppUtils.startActivityWithExtras(this, SecureMessageCreateActivity.class, createMessageExtras);
            return true;
        } else if (item.getItemId() == R.id.actionbar_compat_item_take_screenshot) {
            AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MAIN, PageName.TAKE_SCREEN_SHOT, ActionName.NONE);

            takeScreenshot();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        searchLauncher.dismissSearch();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Subclasses hide either item by overriding shouldShowCreateMessage or
        // shouldShowScreenshot; with no active user both stay hidden whatever those return.
        if (UserManager.getInstance().hasActiveUser()) {
            menu.findItem(R.id.actionbar_compat_item_create_message).setVisible(this.shouldShowCreateMessage());
            menu.findItem(R.id.actionbar_compat_item_take_screenshot).setVisible(this.shouldShowScreenshot());
        } else {
            menu.findItem(R.id.actionbar_compat_item_create_message).setVisible(false);
            menu.findItem(R.id.actionbar_compat_item_take_screenshot).setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @SuppressWarnings("deprecation")
    public final void saveScreenshot(View currentView, Bitmap imageOverlay) {
        // Drops the image loader's in-memory bitmap cache before several full-window bitmaps are
        // allocated below.
        ImageLoader.getInstance().clearMemoryCache();


        View content = currentView;
        content.setDrawingCacheEnabled(true);

        // Every size and offset below is multiplied by factor, so the view, the overlay and the
        // crop scale together; at 1.0 they are unchanged.
        float factor = 1.0F;
        Bitmap image = Bitmap.createScaledBitmap(content.getDrawingCache(),
                (int) (content.getWidth() * factor),
                (int) (content.getHeight() * factor), false);

        content.setDrawingCacheEnabled(false);

        // The visible frame's top is the status bar height
        Rect rect = new Rect();
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        float statusBarHeight = rect.top;

        // Pixel row where the content starts under the status bar and action bar; a 72 px status
        // bar and a 168 px actionbar_height give 240, where the overlay's top is drawn.
        int contentViewTop = (int) ((this.getResources().getDimension(R.dimen.actionbar_height) + statusBarHeight) * factor);

        // Add the overlay if present
        Bitmap finalImage;
        if (imageOverlay != null) {
            Bitmap smallBitmap = Bitmap.createScaledBitmap(imageOverlay, (int) (imageOverlay.getWidth() * factor),
                    (int) (imageOverlay.getHeight() * factor), false);

            // Draw the overlay below the action bar and the view on top of it
            Bitmap overallBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());

            Canvas comboImage = new Canvas(overallBitmap);
            // The overlay is drawn first and the view on top, so the map shows only where the
            // captured view is transparent.
            comboImage.drawBitmap(smallBitmap, 0, contentViewTop, null);
            comboImage.drawBitmap(image, 0, 0, null);

            // Both branches crop off the status bar rows: a 1920 px tall image with rect.top 72
            // gives a result starting at row 72 and 1848 rows tall.
            finalImage = Bitmap.createBitmap(overallBitmap, 0,
                    (int) (rect.top * factor), image.getWidth(),
                    (int) (image.getHeight() - rect.top * factor));
        } else {
            // Create the final image with the current view
            finalImage = Bitmap.createBitmap(image, 0,
                    (int) (rect.top * factor), image.getWidth(),
                    (int) (image.getHeight() - rect.top * factor));
        }

        File screenShot = null;
        try {
            boolean dateDependent = false;
            boolean extStorage = true;
            screenShot = AppUtils.getPhotoFile("SCREEN_SHOT", 0, dateDependent, extStorage);
            // The stream is closed in finally even if compress throws. Any exception here,
            // including from getPhotoFile, prints its trace and returns without opening the edit
            // screen.
            FileOutputStream streamer = new FileOutputStream(screenShot);
            // JPEG quality 100, the highest setting.
            int density = 100;
            try {
                finalImage.compress(Bitmap.CompressFormat.JPEG, density, streamer);
            } finally {
                streamer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Bundle editScreenShotExtras = new Bundle();
        // The File itself travels as a Serializable extra under SCREEN_SHOT.
        editScreenShotExtras.putSerializable("SCREEN_SHOT", screenShot);
        editScreenShotExtras.putBoolean("USE_ALT_ONBACK", true);

        int openInAnim = R.anim.open_in;
        int openOutAnim = R.anim.open_out;
        AppUtils.startActivityWithAnimation(this, EditScreenShotActivity.class, editScreenShotExtras, openInAnim, openOutAnim);
    }

    public boolean shouldShowCreateMessage() {
        return true;
    }

    public boolean shouldShowScreenshot() {
        return true;
    }
}
