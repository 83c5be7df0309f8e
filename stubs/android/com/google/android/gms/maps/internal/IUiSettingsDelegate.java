// Stand-in for Google Play services' IUiSettingsDelegate (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

/** The map's user interface switches; {@link IGoogleMapDelegate.Stub} keeps them. */
public interface IUiSettingsDelegate {

	/** Switches all gestures. */
	void b(boolean enabled) throws RemoteException;

	void setCompassEnabled(boolean enabled) throws RemoteException;

	void setMyLocationButtonEnabled(boolean enabled) throws RemoteException;

	void setZoomControlsEnabled(boolean enabled) throws RemoteException;

	void setMapToolbarEnabled(boolean enabled) throws RemoteException;
}
