// Stand-in for Google Play services' IOnMapLongClickListener (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

/** The map long-click listener the app registers (the map keeps it). */
public interface IOnMapLongClickListener {

	/** Base of the app's registering stubs. */
	abstract class Stub implements IOnMapLongClickListener {
	}
}
