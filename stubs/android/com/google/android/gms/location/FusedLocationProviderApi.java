// Stand-in for Google Play services' FusedLocationProviderApi (host SDK, not served): only the members this app calls.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps the location listeners with their requests; the stand-in knows no location of the user. */
public final class FusedLocationProviderApi {

	public final Map<LocationListener, LocationRequest> listeners = new LinkedHashMap<>();

	public void requestLocationUpdates(final GoogleApiClient client, final LocationRequest request,
			final LocationListener listener) {
		listeners.put(listener, request);
	}

	public void removeLocationUpdates(final GoogleApiClient client, final LocationListener listener) {
		listeners.remove(listener);
	}

	/** Null: no location is known. */
	public Location getLastLocation(final GoogleApiClient client) {
		return null;
	}
}
