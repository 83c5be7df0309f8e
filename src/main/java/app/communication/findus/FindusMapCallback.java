/*
 * Map click listener that keeps, in final fields, the map fragment and the map wrapper passed when
 * it is constructed.
 */
package app.communication.findus;

import app.map.GoogleMapWrapper;

public class FindusMapCallback implements GoogleMapWrapper.ClickListener {
	public final FindusMapFragment fragment;
	public final GoogleMapWrapper locationSource;


	public FindusMapCallback(FindusMapFragment fragment, GoogleMapWrapper locationSource) {
		this.fragment = fragment;
		this.locationSource = locationSource;
	}


}
