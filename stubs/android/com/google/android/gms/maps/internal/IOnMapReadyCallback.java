// Stand-in for Google Play services' IOnMapReadyCallback (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

/** The map ready callback the app registers (the map fragment hands it its map). */
public interface IOnMapReadyCallback {

	void onMapReady(IGoogleMapDelegate map) throws RemoteException;

	/** Base of the app's registering stubs. */
	abstract class Stub implements IOnMapReadyCallback {
	}
}
