// Stand-in for Google Play services' LatLngBounds (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.map.parcel.LatLngBoundsCreator;

/** A latitude/longitude rectangle; its longitudes may cross the 180th meridian. */
public final class LatLngBounds implements Parcelable {

	public static final Parcelable.Creator<LatLngBounds> CREATOR = new LatLngBoundsCreator();

	/** Version code written to the parcel. */
	public final int a_5;
	public final LatLng southwest;
	public final LatLng northeast;

	public LatLngBounds(final int versionCode, final LatLng southwest, final LatLng northeast) {
		this.a_5 = versionCode;
		this.southwest = southwest;
		this.northeast = northeast;
	}

	/** Degrees to go west from the west edge to reach the longitude. */
	public static double a(final double west, final double longitude) {
		return ((west - longitude) % 360.0 + 360.0) % 360.0;
	}

	/** Degrees to go east from the east edge to reach the longitude. */
	public static double b(final double east, final double longitude) {
		return ((longitude - east) % 360.0 + 360.0) % 360.0;
	}

	public boolean contains(final LatLng point) {
		if (point.latitude < southwest.latitude || point.latitude > northeast.latitude) {
			return false;
		}
		final double west = southwest.longitude;
		final double east = northeast.longitude;
		return west <= east ? west <= point.longitude && point.longitude <= east
				: west <= point.longitude || point.longitude <= east;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		LatLngBoundsCreator.writeLatLngBounds(this, out, flags);
	}
}
