package app.currency.dialog;

import android.app.Activity;
import android.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorbelio.business.widget.actionbar.ActionBarBottom;

/**
 * Holds the views of a screen's custom action bar title and its action mode. The activity binds
 * the views when it sets up its action bar.
 */
public class ActionBarHelper {

    public final Activity activity;
    public View titleWrapper;
    public TextView titleView;
    public TextView subtitleView;
    public ImageView titleArrow;
    public ActionMode actionMode;
    public ActionMode.Callback actionModeCallback;
    /** The bottom action bar of the screen, when it has one. */
    public ActionBarBottom bottomBar;
    /** The menu item whose action view holds the search input, while it is shown. */
    public MenuItem searchItem;

    public ActionBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shows the title part of the action bar, once the screen has content to name.
     */
    public void showContent() {
        if (titleWrapper != null) {
            titleWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the title part of the action bar while the screen has no content.
     */
    public void hideContent() {
        if (titleWrapper != null) {
            titleWrapper.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the action mode run by actionModeCallback.
     */
    public void startActionMode() {
        actionMode = activity.startActionMode(actionModeCallback);
    }

    /**
     * Shows or hides the progress indicator of the activity's action bar.
     */
    public void setLoading(boolean loading) {
        activity.setProgressBarIndeterminateVisibility(loading);
    }

    /**
     * Shows or hides the up arrow beside the home button of the action bar.
     */
    public void setHomeUpEnabled(boolean enabled) {
        activity.getActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    /**
     * Shows or hides the bottom action bar.
     */
    public void showActionBar(boolean visible) {
        if (bottomBar != null) {
            bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the bottom action bar with the given left, center and right buttons.
     */
    public void setButtonsVisible(boolean left, boolean center, boolean right) {
        if (bottomBar != null) {
            bottomBar.setLeftButtonVisibility(left ? View.VISIBLE : View.GONE);
            bottomBar.setCenterButtonVisibility(center ? View.VISIBLE : View.GONE);
            bottomBar.setRightButtonVisibility(right ? View.VISIBLE : View.GONE);
            showActionBar(true);
        }
    }

    /**
     * Sets the bottom action bar's visibility, its right button (shown, enabled) and its left and
     * center buttons.
     */
    public void setActionBarButtons(boolean visible, boolean right, boolean rightEnabled, boolean left, boolean center) {
        if (bottomBar != null) {
            setButtonsVisible(left, center, right);
            bottomBar.setEnableRightButton(rightEnabled);
            showActionBar(visible);
        }
    }
}
