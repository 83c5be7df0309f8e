// Stand-in for Google Play services' bitmap descriptor factory delegate (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.model.internal;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

/** Turns bitmaps into marker icons. */
public interface IBitmapDescriptorFactory extends IInterface {

	IObjectWrapper fromBitmap(Bitmap bitmap) throws RemoteException;

	/** The stand-in factory: an icon is its bitmap, wrapped. */
	class Stub extends Binder implements IBitmapDescriptorFactory {

		/** The factory behind a binder read from a parcel. */
		public static IBitmapDescriptorFactory a(final IBinder binder) {
			return (IBitmapDescriptorFactory) binder;
		}

		@Override
		public IObjectWrapper fromBitmap(final Bitmap bitmap) {
			return new ObjectWrapper<>(bitmap);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
