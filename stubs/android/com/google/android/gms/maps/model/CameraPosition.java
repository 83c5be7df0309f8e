// Stand-in for Google Play services' CameraPosition (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.model;

/** Where the map camera looks: target, zoom, tilt and bearing. */
public final class CameraPosition {

	/** Version code written to the parcel. */
	public final int a_5;
	/** Target. */
	public final LatLng b_4;
	public final float zoom;
	/** Tilt. */
	public final float d_3;
	/** Bearing. */
	public final float e;

	public CameraPosition(final int versionCode, final LatLng target, final float zoom, final float tilt,
			final float bearing) {
		this.a_5 = versionCode;
		this.b_4 = target;
		this.zoom = zoom;
		this.d_3 = tilt;
		this.e = bearing;
	}
}
