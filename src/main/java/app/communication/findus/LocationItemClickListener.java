package app.communication.findus;

import android.view.View;
import android.widget.AdapterView;

import app.branches.Location2;

import com.google.android.gms.maps.model.LatLng;

/**
 * Listener for item clicks.
 */
public class LocationItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The location list.
     */
    public final FindusListFragment locationList;

    /**
     * Creates a new {@link LocationItemClickListener}.
     *
     * @param findusListFragment the locations list.
     */
    public LocationItemClickListener(FindusListFragment findusListFragment) {
        this.locationList = findusListFragment;
    }

    /**
     * Called when an item is clicked.
     *
     * @param adapterView the adapter view.
     * @param view        the clicked view.
     * @param position    the position of the item in the list.
     * @param id          the id of the list item.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // position indexes the adapter items, and every item must be a Location2.
        Location2 location = (Location2) FindusListFragment.getAdapter(this.locationList).items.get(position);
        // This may be null, and it is passed on unchanged. The details dialog then routes from the
        // default coordinates.
        LatLng currentLocation = FindusListFragment.getCallbacks(this.locationList).getLocation();
        FindusDetailsFragment infoDialog = FindusDetailsFragment.newInstance(location, currentLocation);
        infoDialog.setShowsDialog(true);
        // The details dialog is shown under FindusDetailsFragment.TAG.
        infoDialog.show(this.locationList.getActivity().getSupportFragmentManager(), FindusDetailsFragment.TAG);
    }
}
