// Stand-in for Google Play services' LocationServices (host SDK, not served): only the members this app calls.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

/** The location API and its fused location provider. */
public final class LocationServices {

	public static final Api<Api.ApiOptions.NoOptions> API = new Api<>();

	public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();

	private LocationServices() {
	}
}
