/*
 * Reports the locations behind the map's current markers to the fragment's callback as one
 * LocationTile when its view is clicked.
 */
package app.communication.findus;

import android.view.View;

import app.branches.Location2;
import app.branches.LocationTile;
import app.map.parcel.RemoteProxy;

import java.util.ArrayList;
import java.util.Map;

public class ShowResultsClickListener implements View.OnClickListener {
	public final FindusMapFragment fragment;

	public ShowResultsClickListener(FindusMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// With no markers, the click does nothing and the callback is not called.
		if (!fragment.markersByKey.isEmpty()) {
			ArrayList<Location2> selectedLocations = new ArrayList<Location2>();

			for (Map.Entry<String, RemoteProxy> entry : fragment.markersByKey.entrySet()) {
				// Each marker is mapped back to its location through the fragment's itemsByMarker
				// lookup.
				Location2 location2 = fragment.itemsByMarker.get(entry.getValue());
				selectedLocations.add(location2);
			}

			// The tile's order follows the iteration order of markersByKey.
			fragment.callback.onLocationSelected(new LocationTile(selectedLocations));
		}
	}
}
