package app.map;

import android.graphics.Bitmap;

/** An object which is used to register a snapshot callback.
 *
 * @see GoogleMapWrapper#snapshot
 */
public class SnapshotCallbackStub extends com.google.android.gms.maps.internal.ISnapshotReadyCallback.Stub {

	public final GoogleMapWrapper.SnapshotCallback snapshotCallback;

	/** Constructor.
	 *
	 * @param listener A {@link GoogleMapWrapper.SnapshotCallback} instance.
	 */
	public SnapshotCallbackStub(final GoogleMapWrapper outer,
						 final GoogleMapWrapper.SnapshotCallback listener) {
		// Stored without a null check, so a null callback reaches the stub unchanged.
		snapshotCallback = listener;
	}

	@Override
	public void onSnapshotReady(final Bitmap snapshot) {
		snapshotCallback.onSnapshotReady(snapshot);
	}

}
