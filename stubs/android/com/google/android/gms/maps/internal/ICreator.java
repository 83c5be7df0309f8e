// Stand-in for Google Play services' ICreator (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.model.internal.IBitmapDescriptorFactory;

/** Makes the map fragments and hands out the factories of the maps library. */
public interface ICreator extends IInterface {

	/** A new map fragment for the wrapped activity. */
	IMapFragmentDelegate a(IObjectWrapper activity) throws RemoteException;

	final class Stub {

		private Stub() {
		}

		/**
		 * The stand-in creator, which the app casts to this name. Its binder answers transaction 5
		 * with the bitmap descriptor factory.
		 */
		public static final class Proxy implements ICreator {

			private final ICameraUpdateFactory.Stub.Proxy cameraUpdateFactory = new ICameraUpdateFactory.Stub.Proxy();

			private final IBitmapDescriptorFactory.Stub bitmapDescriptorFactory = new IBitmapDescriptorFactory.Stub();

			public final IBinder a = new Binder() {
				@Override
				protected boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) {
					if (code != 5) {
						return false;
					}
					reply.writeNoException();
					reply.writeStrongBinder(bitmapDescriptorFactory);
					return true;
				}
			};

			/** The camera update factory. */
			public ICameraUpdateFactory a() {
				return cameraUpdateFactory;
			}

			@Override
			public IMapFragmentDelegate a(final IObjectWrapper activity) {
				return new IMapFragmentDelegate.Stub.Proxy((Context) ObjectWrapper.a(activity));
			}

			@Override
			public IBinder asBinder() {
				return a;
			}
		}
	}
}
