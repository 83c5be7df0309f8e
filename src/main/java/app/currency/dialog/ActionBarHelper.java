package app.currency.dialog;

import android.app.Activity;
import android.view.ActionMode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

    public void finishActionMode() {
        if (actionMode != null) {
            actionMode.finish();
        }
    }
}
