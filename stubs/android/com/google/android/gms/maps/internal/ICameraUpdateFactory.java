// Stand-in for Google Play services' camera update factory delegate (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Makes camera updates; the map applies them with {@link IGoogleMapDelegate.Stub#a(IObjectWrapper)}. */
public interface ICameraUpdateFactory extends IInterface {

	/** An update to the given target and zoom. */
	IObjectWrapper createCameraUpdate(LatLng latLng, float zoom) throws RemoteException;

	/** What a camera update holds: a position, or bounds to fit with padding in pixels. */
	final class Update {
		public final CameraPosition position;
		public final LatLngBounds bounds;
		public final int padding;

		Update(final CameraPosition position, final LatLngBounds bounds, final int padding) {
			this.position = position;
			this.bounds = bounds;
			this.padding = padding;
		}
	}

	final class Stub {

		private Stub() {
		}

		/** The factory the creator hands out. */
		public static final class Proxy extends Binder implements ICameraUpdateFactory {

			@Override
			public IObjectWrapper createCameraUpdate(final LatLng latLng, final float zoom) {
				return new ObjectWrapper<>(new Update(new CameraPosition(1, latLng, zoom, 0f, 0f), null, 0));
			}

			/** An update that fits the bounds into the view, keeping the padding free on each side. */
			public IObjectWrapper a(final LatLngBounds bounds, final int padding) throws RemoteException {
				return new ObjectWrapper<>(new Update(null, bounds, padding));
			}

			@Override
			public IBinder asBinder() {
				return this;
			}
		}
	}
}
