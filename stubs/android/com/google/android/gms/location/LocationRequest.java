// Stand-in for Google Play services' LocationRequest (host SDK, not served): only the members this app calls.
package com.google.android.gms.location;

/** How often and how precisely location updates are wanted; kept as set. */
public final class LocationRequest {

	public long interval;
	public long fastestInterval;
	public int priority;

	/** Sets the interval in milliseconds. */
	public LocationRequest b(final long millis) {
		interval = millis;
		return this;
	}

	/** Sets the fastest interval in milliseconds. */
	public LocationRequest a(final long millis) {
		fastestInterval = millis;
		return this;
	}

	/** Sets the priority. */
	public LocationRequest a(final int priority) {
		this.priority = priority;
		return this;
	}
}
