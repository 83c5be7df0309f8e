// Stand-in for Google Play services' IOnMapClickListener (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

/** The map click listener the app registers (the map keeps it). */
public interface IOnMapClickListener {

	/** Base of the app's registering stubs. */
	abstract class Stub implements IOnMapClickListener {
	}
}
