// Stand-in for Google Play services' IProjectionDelegate (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.os.RemoteException;

import com.google.android.gms.maps.model.VisibleRegion;

/** Maps the view onto the earth; {@link IGoogleMapDelegate.Stub} computes it from its camera. */
public interface IProjectionDelegate {

	/** The region the view shows. */
	VisibleRegion a() throws RemoteException;
}
