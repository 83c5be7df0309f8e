// Stand-in for Google Play services' VisibleRegion (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.model;

/** The four corners of the map view and the bounds around them. */
public final class VisibleRegion {

	/** Version code written to the parcel. */
	public final int a_5;
	/** Near left corner. */
	public final LatLng b_4;
	/** Near right corner. */
	public final LatLng c;
	/** Far left corner. */
	public final LatLng d;
	/** Far right corner. */
	public final LatLng e;
	public final LatLngBounds latLngBounds;

	public VisibleRegion(final int versionCode, final LatLng nearLeft, final LatLng nearRight, final LatLng farLeft,
			final LatLng farRight, final LatLngBounds latLngBounds) {
		this.a_5 = versionCode;
		this.b_4 = nearLeft;
		this.c = nearRight;
		this.d = farLeft;
		this.e = farRight;
		this.latLngBounds = latLngBounds;
	}
}
