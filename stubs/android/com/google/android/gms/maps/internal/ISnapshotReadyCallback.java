// Stand-in for Google Play services' ISnapshotReadyCallback (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

/** The snapshot callback the app registers (the map draws nothing, so no snapshot is made). */
public interface ISnapshotReadyCallback {

	/** Base of the app's registering stubs. */
	abstract class Stub implements ISnapshotReadyCallback {
	}
}
