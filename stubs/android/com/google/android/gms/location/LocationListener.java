// Stand-in for Google Play services' LocationListener (host SDK, not served): only the members this app calls.
package com.google.android.gms.location;

import android.location.Location;

/** Told of location updates. */
public interface LocationListener {

	void onLocationChanged(Location location);
}
