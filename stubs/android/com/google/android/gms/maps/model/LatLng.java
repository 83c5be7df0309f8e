// Stand-in for Google Play services' LatLng (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.map.parcel.LatLngCreator;

/** A point in degrees; parcelled by the app's own LatLngCreator. */
public final class LatLng implements Parcelable {

	public static final Parcelable.Creator<LatLng> CREATOR = new LatLngCreator();

	/** Version code written to the parcel. */
	public final int a;
	public final double latitude;
	public final double longitude;

	public LatLng(final double latitude, final double longitude) {
		this(1, latitude, longitude);
	}

	public LatLng(final int versionCode, final double latitude, final double longitude) {
		this.a = versionCode;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(final Parcel out, final int flags) {
		LatLngCreator.writeLatLng(this, out);
	}
}
