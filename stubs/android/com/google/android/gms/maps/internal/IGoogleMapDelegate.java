// Stand-in for Google Play services' IGoogleMapDelegate (host SDK, not served): only the members this app calls.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import android.util.DisplayMetrics;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.maps.model.internal.IMarkerDelegate;

import java.util.ArrayList;
import java.util.List;

/** The map behind the app's GoogleMapWrapper. */
public interface IGoogleMapDelegate extends IInterface {

	/** The user's location as the map knows it. */
	Location c() throws RemoteException;

	/** Moves the camera. */
	void a(IObjectWrapper cameraUpdate) throws RemoteException;

	/** Animates the camera. */
	void b(IObjectWrapper cameraUpdate) throws RemoteException;

	/** The projection. */
	IProjectionDelegate d() throws RemoteException;

	/** Requests a snapshot of the map. */
	void a(ISnapshotReadyCallback callback, IObjectWrapper bitmap) throws RemoteException;

	void setMyLocationEnabled(boolean enabled) throws RemoteException;

	IUiSettingsDelegate getUiSettings() throws RemoteException;

	void setOnMapClickListener(IOnMapClickListener listener) throws RemoteException;

	void setOnMapLongClickListener(IOnMapLongClickListener listener) throws RemoteException;

	void setOnCameraIdleListener(IOnCameraIdleListener listener) throws RemoteException;

	CameraPosition getCameraPosition() throws RemoteException;

	IMarkerDelegate addMarker(MarkerOptions options) throws RemoteException;

	void clear() throws RemoteException;

	/**
	 * The stand-in map. It draws nothing: it keeps what the app sets (camera, markers, listeners,
	 * settings) and answers from it. The projection is worked out from the camera on a Web Mercator
	 * world of 256 dp tiles, over a view the size of the screen, without tilt or bearing.
	 */
	class Stub extends Binder implements IGoogleMapDelegate {

		private static final float MAX_ZOOM = 21f;

		public final DisplayMetrics metrics;
		public CameraPosition camera = new CameraPosition(1, new LatLng(0, 0), 0f, 0f, 0f);
		public final List<IMarkerDelegate.Stub.Proxy> markers = new ArrayList<>();
		public final Settings uiSettings = new Settings();
		public boolean myLocationEnabled;
		public IOnMapClickListener onMapClickListener;
		public IOnMapLongClickListener onMapLongClickListener;
		public IOnCameraIdleListener onCameraIdleListener;
		private final Handler handler = new Handler(Looper.getMainLooper());

		public Stub(final Context context) {
			metrics = context.getResources().getDisplayMetrics();
		}

		/** The map behind a binder read from a parcel. */
		public static IGoogleMapDelegate a(final IBinder binder) {
			return (IGoogleMapDelegate) binder;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/** With the my-location layer on, the location the settings give (as the fused provider answers). */
		@Override
		public Location c() {
			return myLocationEnabled ? LocationServices.FusedLocationApi.getLastLocation(null) : null;
		}

		@Override
		public void a(final IObjectWrapper cameraUpdate) {
			final ICameraUpdateFactory.Update update = (ICameraUpdateFactory.Update) ObjectWrapper.a(cameraUpdate);
			camera = update.position != null ? update.position : fit(update.bounds, update.padding);
			handler.post(this::cameraIdle);
		}

		/** The camera has stopped: tells the idle listener, as the map does after each move. */
		private void cameraIdle() {
			if (onCameraIdleListener != null) {
				try {
					onCameraIdleListener.onCameraIdle();
				} catch (final RemoteException e) {
					throw new IllegalStateException(e);
				}
			}
		}

		/** Nothing is drawn, so the animation ends at once. */
		@Override
		public void b(final IObjectWrapper cameraUpdate) {
			a(cameraUpdate);
		}

		@Override
		public IProjectionDelegate d() {
			return this::visibleRegion;
		}

		/** Nothing is drawn: the snapshot is a blank bitmap the size of the view, handed over on the main looper. */
		@Override
		public void a(final ISnapshotReadyCallback callback, final IObjectWrapper bitmap) {
			handler.post(() -> {
				try {
					callback.onSnapshotReady(Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888));
				} catch (final RemoteException e) {
					throw new IllegalStateException(e);
				}
			});
		}

		@Override
		public void setMyLocationEnabled(final boolean enabled) {
			myLocationEnabled = enabled;
		}

		@Override
		public IUiSettingsDelegate getUiSettings() {
			return uiSettings;
		}

		@Override
		public void setOnMapClickListener(final IOnMapClickListener listener) {
			onMapClickListener = listener;
		}

		@Override
		public void setOnMapLongClickListener(final IOnMapLongClickListener listener) {
			onMapLongClickListener = listener;
		}

		@Override
		public void setOnCameraIdleListener(final IOnCameraIdleListener listener) {
			onCameraIdleListener = listener;
		}

		@Override
		public CameraPosition getCameraPosition() {
			return camera;
		}

		@Override
		public IMarkerDelegate addMarker(final MarkerOptions options) {
			final IMarkerDelegate.Stub.Proxy marker = new IMarkerDelegate.Stub.Proxy(this, options);
			markers.add(marker);
			return marker;
		}

		@Override
		public void clear() {
			markers.clear();
		}

		/** Width of the world in pixels at the zoom. */
		private double worldSize(final float zoom) {
			return 256.0 * metrics.density * Math.pow(2.0, zoom);
		}

		/** Mercator y of a latitude, 0 at the top of the world and 1 at the bottom. */
		private static double mercatorY(final double latitude) {
			final double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
			return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
		}

		private static double latitude(final double mercatorY) {
			final double y = Math.max(0.0, Math.min(1.0, mercatorY));
			return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
		}

		private static double longitude(final double x) {
			final double longitude = x * 360.0 - 180.0;
			return ((longitude + 180.0) % 360.0 + 360.0) % 360.0 - 180.0;
		}

		/** The region the screen-sized view shows around the camera. */
		public VisibleRegion visibleRegion() {
			final double world = worldSize(camera.zoom);
			final double centerX = (camera.b_4.longitude + 180.0) / 360.0;
			final double centerY = mercatorY(camera.b_4.latitude);
			final double halfWidth = metrics.widthPixels / world / 2;
			final double halfHeight = metrics.heightPixels / world / 2;
			final double north = latitude(centerY - halfHeight);
			final double south = latitude(centerY + halfHeight);
			final boolean wholeWorld = halfWidth >= 0.5;
			final double west = wholeWorld ? -180.0 : longitude(centerX - halfWidth);
			final double east = wholeWorld ? 180.0 : longitude(centerX + halfWidth);
			final LatLng nearLeft = new LatLng(south, west);
			final LatLng farRight = new LatLng(north, east);
			return new VisibleRegion(1, nearLeft, new LatLng(south, east), new LatLng(north, west), farRight,
					new LatLngBounds(1, nearLeft, farRight));
		}

		/** The camera that shows the bounds as large as the view allows, the padding kept free. */
		private CameraPosition fit(final LatLngBounds bounds, final int padding) {
			final double west = bounds.southwest.longitude;
			double span = bounds.northeast.longitude - west;
			if (span < 0) {
				span += 360.0;
			}
			final double top = mercatorY(bounds.northeast.latitude);
			final double bottom = mercatorY(bounds.southwest.latitude);
			final double tile = 256.0 * metrics.density;
			final double zoomX = Math.log(Math.max(1.0, metrics.widthPixels - 2.0 * padding) / (span / 360.0 * tile)) / Math.log(2);
			final double zoomY = Math.log(Math.max(1.0, metrics.heightPixels - 2.0 * padding) / ((bottom - top) * tile)) / Math.log(2);
			final float zoom = (float) Math.max(0.0, Math.min(MAX_ZOOM, Math.min(zoomX, zoomY)));
			final LatLng target = new LatLng(latitude((top + bottom) / 2), longitude((west + span / 2 + 180.0) / 360.0));
			return new CameraPosition(1, target, zoom, 0f, 0f);
		}

		/** The user interface switches, all on until the app turns them off. */
		public static final class Settings implements IUiSettingsDelegate {
			public boolean gesturesEnabled = true;
			public boolean compassEnabled = true;
			public boolean myLocationButtonEnabled = true;
			public boolean zoomControlsEnabled = true;
			public boolean mapToolbarEnabled = true;

			@Override
			public void b(final boolean enabled) {
				gesturesEnabled = enabled;
			}

			@Override
			public void setCompassEnabled(final boolean enabled) {
				compassEnabled = enabled;
			}

			@Override
			public void setMyLocationButtonEnabled(final boolean enabled) {
				myLocationButtonEnabled = enabled;
			}

			@Override
			public void setZoomControlsEnabled(final boolean enabled) {
				zoomControlsEnabled = enabled;
			}

			@Override
			public void setMapToolbarEnabled(final boolean enabled) {
				mapToolbarEnabled = enabled;
			}
		}
	}
}
