// Stand-in for Google Play services' ISnapshotReadyCallback (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.graphics.Bitmap;
import android.os.RemoteException;

/** The snapshot callback the app registers; the map hands it the snapshot. */
public interface ISnapshotReadyCallback {

	void onSnapshotReady(Bitmap snapshot) throws RemoteException;

	/** Base of the app's registering stubs. */
	abstract class Stub implements ISnapshotReadyCallback {
	}
}
