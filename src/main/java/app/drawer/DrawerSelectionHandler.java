package app.drawer;

import app.communication.findus.FindusDrawerListener;
import app.communication.findus.FindusMapFragment;
import app.findus.selection.FindusSelectionLayer;
import app.findus.selection.LocationFilter;

import com.lorbelio.business.mobile.widget.FindusDrawerLayout;

/**
 * Applies a filter picked in the selection layer to the drawer and the map fragment, then
 * refreshes whichever view is showing.
 */
public class DrawerSelectionHandler implements FindusSelectionLayer.SelectionListener {

    public final FindusDrawerLayout drawerLayout;

    public DrawerSelectionHandler(FindusDrawerLayout drawerLayout){
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onSelectionChanged(LocationFilter filter) {
        // selecting the active filter again resets to ALL
        if (FindusDrawerLayout.getLocationFilter(drawerLayout) == filter) {
            FindusDrawerLayout.setLocationFilter(drawerLayout, LocationFilter.ALL);
        } else {
            FindusDrawerLayout.setLocationFilter(drawerLayout, filter);
        }

        // The drawer listener must be a FindusDrawerListener, or this cast throws
        // ClassCastException.
        FindusDrawerListener callback = (FindusDrawerListener) FindusDrawerLayout.getDrawerListener(drawerLayout);

        // Read back after the toggle above, so this can be ALL rather than the filter just picked.
        LocationFilter currentFilter = FindusDrawerLayout.getLocationFilter(drawerLayout);

        FindusMapFragment fragment = callback.fragment;
        FindusMapFragment.setLocationFilter(fragment, currentFilter);

        fragment = callback.fragment;
        LocationFilter locationFilterOfClosedDrawer = FindusMapFragment.getClosedDrawerFilter(fragment);

        // The changed flag is true only when the result differs from the stored closed-drawer
        // filter, which is then updated to match.
        if (locationFilterOfClosedDrawer == currentFilter) {
            fragment = callback.fragment;
            FindusMapFragment.setFilterChanged(fragment, false);
        } else {
            fragment = callback.fragment;
            FindusMapFragment.setFilterChanged(fragment, true);

            fragment = callback.fragment;
            FindusMapFragment.setClosedDrawerFilter(fragment, currentFilter);
        }

        fragment = callback.fragment;
        if (FindusMapFragment.isMapVisible(fragment)) {
            fragment = callback.fragment;
            FindusMapFragment.refreshMap(fragment);
        } else {
            fragment = callback.fragment;
            FindusMapFragment.refreshList(fragment);
        }
    }
}
