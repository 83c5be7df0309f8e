// Stand-in for Google Play services' IOnCameraIdleListener (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

/** The camera idle listener the app registers (the map keeps it). */
public interface IOnCameraIdleListener {

	/** Base of the app's registering stubs. */
	abstract class Stub implements IOnCameraIdleListener {
	}
}
