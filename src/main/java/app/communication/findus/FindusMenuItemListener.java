package app.communication.findus;

import android.view.MenuItem;

import com.lorbelio.business.mobile.ui.communication.findus.FindusActivity;

/**
 * Listener for events of the search menu item.
 *
 */
public class FindusMenuItemListener implements android.support.v4.view.MenuItemCompat.OnActionExpandListener {

    /**
     * The Findus Activity.
     */
    public final FindusActivity activity;

    /**
     * Creates a new {@link FindusMenuItemListener}.
     * @param findusActivity the activity.
     */
    public FindusMenuItemListener(FindusActivity findusActivity) {
        this.activity = findusActivity;
    }

    /**
     * Called when the search is closed.
     */
    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // The activity is told about the collapse first, then home-as-up is turned off again.
        // Returning true lets the collapse proceed.
        FindusActivity.closeSearch(this.activity);
        activity.getActionBar().setDisplayHomeAsUpEnabled(false);
        return true;
    }

    /**
     * When the search is opened the "home as up" is enabled.
     * @return true to allow expanding.
     */
    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the search expand.
        activity.getActionBar().setDisplayHomeAsUpEnabled(true);
        return true;
    }
}
