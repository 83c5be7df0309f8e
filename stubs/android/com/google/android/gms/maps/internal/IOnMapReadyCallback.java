// Stand-in for Google Play services' IOnMapReadyCallback (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

/** The map ready callback the app registers (the map fragment keeps it). */
public interface IOnMapReadyCallback {

	/** Base of the app's registering stubs. */
	abstract class Stub implements IOnMapReadyCallback {
	}
}
