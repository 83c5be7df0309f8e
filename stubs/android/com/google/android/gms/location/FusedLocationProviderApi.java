// Stand-in for Google Play services' FusedLocationProviderApi (host SDK, not served): only the members this app calls.
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps the location listeners with their requests. The user's location is the one the settings
 * give: the system properties location.latitude and location.longitude (none when unset).
 */
public final class FusedLocationProviderApi {

	public final Map<LocationListener, LocationRequest> listeners = new LinkedHashMap<>();

	public void requestLocationUpdates(final GoogleApiClient client, final LocationRequest request,
			final LocationListener listener) {
		listeners.put(listener, request);
	}

	public void removeLocationUpdates(final GoogleApiClient client, final LocationListener listener) {
		listeners.remove(listener);
	}

	/** The location the settings give, or null when they give none. */
	public Location getLastLocation(final GoogleApiClient client) {
		final String latitude = System.getProperty("location.latitude");
		final String longitude = System.getProperty("location.longitude");
		if (latitude == null || longitude == null) {
			return null;
		}
		final Location location = new Location("fused");
		location.setLatitude(Double.parseDouble(latitude));
		location.setLongitude(Double.parseDouble(longitude));
		return location;
	}
}
