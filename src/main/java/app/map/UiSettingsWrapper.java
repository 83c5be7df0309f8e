package app.map;

import android.os.RemoteException;

import app.map.parcel.RemoteCallException;

/** Wrapper class around the remote user interface settings delegate.
 *
 * @see GoogleMapWrapper#uiSettings
 */
public final class UiSettingsWrapper {

	// A "remote delegate" class.
	public final com.google.android.gms.maps.internal.IUiSettingsDelegate delegate;

	/** Constructor.
	 *
	 * @param remoteDelegate The "remote delegate" class.
	 */
	public UiSettingsWrapper(final com.google.android.gms.maps.internal.IUiSettingsDelegate remoteDelegate) {
		delegate = remoteDelegate;
	}

	/** Passes the flag to the remote settings.
	 *
	 * @param value The flag.
	 */
	public void setEnabled(final boolean value) {
		try {
			// The flag is forwarded unchanged; a failed remote call surfaces as
			// RemoteCallException.
			delegate.b(value);
		} catch (final RemoteException exception) {
			throw new RemoteCallException(exception);
		}
	}

}
