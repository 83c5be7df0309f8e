/*
 * Map long-click listener that keeps, in a final field, the map fragment it was created for.
 */
package app.communication.findus;

import app.map.GoogleMapWrapper;

public class FindusMapListener implements GoogleMapWrapper.LongClickListener {

	public final FindusMapFragment fragment;

	public FindusMapListener(FindusMapFragment fragment) {
		this.fragment = fragment;
	}
}
