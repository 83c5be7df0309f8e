package app.communication.findus;

import app.branches.LocationTile;

import com.google.android.gms.maps.model.LatLng;

/**
 * A callback handler for location selection.
 *
 */
public interface LocationListener {

	/**
	 * Called when a location is selected.
	 *
	 * @param locationTile
	 *            the location that was selected.
	 */
	void onLocationSelected(LocationTile locationTile);

	/**
	 * Return the location to use to find the distance to each location.
	 *
	 * @return the location, possibly {@code null}.
	 */
	LatLng getLocation();
}
