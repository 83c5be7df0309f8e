// Stand-in for Google Play services' IMapFragmentDelegate (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

/** The map fragment behind the app's SupportMapFragment. */
public interface IMapFragmentDelegate extends IInterface {

	/** onCreateView: the wrapped inflater and container in, the wrapped map view out. */
	IObjectWrapper a(IObjectWrapper inflater, IObjectWrapper container, Bundle savedInstanceState)
			throws RemoteException;

	/** onInflate. */
	void a(IObjectWrapper activity, GoogleMapOptions options, Bundle savedInstanceState) throws RemoteException;

	/** onDestroy. */
	void a() throws RemoteException;

	/** onCreate. */
	void a(Bundle savedInstanceState) throws RemoteException;

	/** onDestroyView. */
	void b() throws RemoteException;

	/** onSaveInstanceState. */
	void b(Bundle outState) throws RemoteException;

	/** onLowMemory. */
	void c() throws RemoteException;

	/** onPause. */
	void d() throws RemoteException;

	/** onResume. */
	void e() throws RemoteException;

	/** getMapAsync. */
	void a(IOnMapReadyCallback callback) throws RemoteException;

	final class Stub {

		private Stub() {
		}

		/**
		 * The stand-in map fragment, which the app casts to this name. It holds one map, handed out
		 * through transaction 1 of its binder; the lifecycle needs nothing from a map that draws
		 * nothing.
		 */
		public static final class Proxy implements IMapFragmentDelegate {

			public final IGoogleMapDelegate.Stub map;

			/** Answers transaction 1 with the binder of the map. */
			public final IBinder a;

			public Proxy(final Context context) {
				map = new IGoogleMapDelegate.Stub(context);
				a = new Binder() {
					@Override
					protected boolean onTransact(final int code, final Parcel data, final Parcel reply,
							final int flags) {
						if (code != 1) {
							return false;
						}
						reply.writeNoException();
						reply.writeStrongBinder(map);
						return true;
					}
				};
			}

			@Override
			public IBinder asBinder() {
				return a;
			}

			/** The map view is a plain, empty view. */
			@Override
			public IObjectWrapper a(final IObjectWrapper inflater, final IObjectWrapper container,
					final Bundle savedInstanceState) {
				return new ObjectWrapper<>(new View(((LayoutInflater) ObjectWrapper.a(inflater)).getContext()));
			}

			@Override
			public void a(final IObjectWrapper activity, final GoogleMapOptions options, final Bundle savedInstanceState) {
			}

			@Override
			public void a() {
			}

			@Override
			public void a(final Bundle savedInstanceState) {
			}

			@Override
			public void b() {
			}

			@Override
			public void b(final Bundle outState) {
			}

			@Override
			public void c() {
			}

			@Override
			public void d() {
			}

			@Override
			public void e() {
			}

			/** Handed the map, which is ready at once. */
			@Override
			public void a(final IOnMapReadyCallback callback) throws RemoteException {
				callback.onMapReady(map);
			}
		}
	}
}
