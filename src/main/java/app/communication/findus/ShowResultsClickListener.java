package app.communication.findus;

import android.view.View;

import app.branches.Location2;
import app.branches.LocationTile;

import java.util.ArrayList;
import java.util.Map;

public class ShowResultsClickListener implements View.OnClickListener {
	public final FindusMapFragment fragment;

	public ShowResultsClickListener(FindusMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Does nothing when nothing is selected.
		if (!FindusMapFragment.getSelectedIds(fragment).isEmpty()) {
			ArrayList<Location2> selectedLocations = new ArrayList<Location2>();

			// Map values are the ids looked up in getLocationsById. The result order follows the
			// selection map's iteration order.
			for (Map.Entry<Integer, Integer> entry : FindusMapFragment.getSelectedIds(fragment).entrySet()) {
				Location2 location2 = FindusMapFragment.getLocationsById(fragment).get(entry.getValue());
				selectedLocations.add(location2);
			}

			// All selected locations go to the listener together as one LocationTile.
			FindusMapFragment.getLocationListener(fragment).onLocationSelected(new LocationTile(selectedLocations));
		}
	}
}
