package app.map;

import android.os.RemoteException;

import app.map.parcel.RemoteCallException;

import com.google.android.gms.maps.model.VisibleRegion;

/** A Wrapper class around the remote projection delegate.
 *
 */
public final class VisibleRegionWrapper {

	// A "remote delegate" class.
	public final com.google.android.gms.maps.internal.IProjectionDelegate delegate;

	/** Constructor.
	 *
	 * @param remoteDelegate The "remote delegate" class.
	 */
	public VisibleRegionWrapper(final com.google.android.gms.maps.internal.IProjectionDelegate remoteDelegate) {
		// No null check here, so a null delegate fails only when getVisibleRegion is called.
		delegate = remoteDelegate;
	}

	/** Gives the visible region of the map.
	 *
	 * @return Description of the region in geographic coordinates.
	 */
	public VisibleRegion getVisibleRegion() {
		try {
			return delegate.a();
		} catch (final RemoteException exception) {
			throw new RemoteCallException(exception);
		}
	}

}
