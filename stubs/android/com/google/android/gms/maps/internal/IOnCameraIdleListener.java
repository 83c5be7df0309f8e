// Stand-in for Google Play services' IOnCameraIdleListener (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

/** The camera idle listener the app registers (the map keeps it and tells it when the camera stops). */
public interface IOnCameraIdleListener {

	void onCameraIdle() throws RemoteException;

	/** Base of the app's registering stubs. */
	abstract class Stub implements IOnCameraIdleListener {
	}
}
