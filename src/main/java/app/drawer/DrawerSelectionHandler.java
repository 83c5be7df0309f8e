/*
 * Applies a filter chosen in the selection layer. Choosing the filter that is already active sets
 * the drawer back to ALL. The result is then passed to the map fragment reached through the
 * drawer's selection listener, and the fragment records it for tracking. Finally the fragment
 * either refreshes its visible map area or redraws its markers from all known locations, depending
 * on whether it is showing its list.
 */
package app.drawer;

import app.communication.findus.FindusDrawerListener;
import app.communication.findus.FindusMapFragment;
import app.branches.LocationManager;
import app.findus.selection.FindusSelectionLayer;
import app.findus.selection.LocationFilter;

import com.lorbelio.business.mobile.widget.FindusDrawerLayout;

public class DrawerSelectionHandler implements FindusSelectionLayer.SelectionListener {

    public final FindusDrawerLayout drawerLayout;

    public DrawerSelectionHandler(FindusDrawerLayout drawerLayout){
        this.drawerLayout = drawerLayout;
    }

    @Override
    public void onSelectionChanged(LocationFilter filter) {
        // selecting the active filter again resets to ALL
        if (drawerLayout.filter == filter) {
            drawerLayout.filter = LocationFilter.ALL;
        } else {
            drawerLayout.filter = filter;
        }

        // The drawer's selection listener must be a FindusDrawerListener; any other type throws
        // ClassCastException here.
        FindusDrawerListener callback = (FindusDrawerListener) drawerLayout.selectionListener;

        LocationFilter currentFilter = drawerLayout.filter;

        FindusMapFragment fragment = callback.fragment;
        fragment.filterType = currentFilter;
        fragment.trackFilter(currentFilter);

        fragment = callback.fragment;
        LocationFilter locationFilterOfClosedDrawer = fragment.closedDrawerFilter;

        // refreshPending is set only when the new filter differs from closedDrawerFilter, and
        // closedDrawerFilter then takes the new value. For example, a stored ALL and a new X give
        // refreshPending true and a stored X.
        if (locationFilterOfClosedDrawer == currentFilter) {
            fragment = callback.fragment;
            fragment.refreshPending = false;
        } else {
            fragment = callback.fragment;
            fragment.refreshPending = true;

            fragment = callback.fragment;
            fragment.closedDrawerFilter = currentFilter;
        }

        fragment = callback.fragment;
        // In map mode only the visible area is refreshed. In list mode the markers are rebuilt
        // from LocationManager's full location list.
        if (!fragment.showingList) {
            fragment = callback.fragment;
            FindusMapFragment.refreshVisibleArea(fragment);
        } else {
            fragment = callback.fragment;
            fragment.updateMarkers(LocationManager.instance.getLocations());
        }
    }
}
