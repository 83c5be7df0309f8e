// Stand-in for Google Play services' IMarkerDelegate (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.model.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;

/** A marker on the map, behind the app's RemoteProxy. */
public interface IMarkerDelegate extends IInterface {

	final class Stub {

		private Stub() {
		}

		/** The stand-in marker, which the app casts to this name: it keeps its options and its map. */
		public static final class Proxy extends Binder implements IMarkerDelegate {

			public final IGoogleMapDelegate.Stub map;
			public final MarkerOptions options;

			public Proxy(final IGoogleMapDelegate.Stub map, final MarkerOptions options) {
				this.map = map;
				this.options = options;
			}

			/** Removes the marker from its map. */
			public void dispatch() throws RemoteException {
				map.markers.remove(this);
			}

			public boolean remoteEquals(final IMarkerDelegate other) throws RemoteException {
				return this == other;
			}

			public int remoteHashCode() throws RemoteException {
				return System.identityHashCode(this);
			}

			@Override
			public IBinder asBinder() {
				return this;
			}
		}
	}
}
