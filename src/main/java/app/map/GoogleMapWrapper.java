package app.map;

import android.graphics.Bitmap;
import android.location.Location;
import android.os.RemoteException;

import app.map.parcel.RemoteCallException;
import app.util.AppUtils;

/** Wrapper class around the remote map delegate, rethrowing the remote exceptions unchecked.
 */
public final class GoogleMapWrapper {

	/**
	 * Final and checked non-null in the constructor, so every method below can call it directly.
	 */
	public final com.google.android.gms.maps.internal.IGoogleMapDelegate delegate;

	// User interface controller.
	public UiSettingsWrapper uiSettings;

	/** Constructor.
	 *
	 * @param delegateMap The remote map delegate, must not be null.
	 */
	public GoogleMapWrapper(final com.google.android.gms.maps.internal.IGoogleMapDelegate delegateMap) {
		AppUtils.checkNotNull(delegateMap);
		delegate = delegateMap;
	}

	/** Gives the location reported by the remote map.
	 *
	 * @return A value of the {@link Location} class.
	 */
	@Deprecated
	public Location getMyLocation() {
		try {
			return delegate.c();
		} catch (final RemoteException exception) {
			// Each remote call turns the checked RemoteException into the unchecked
			// RemoteCallException, so callers need no throws clause.
			throw new RemoteCallException(exception);
		}
	}

	/** Moves the camera with the given update.
	 *
	 * @param update Description of the update the user wants to bring to the camera.
	 */
	public void moveCamera(final ObjectWrapper update) {
		try {
			// A null update throws before any remote call; the wrapped object itself is already
			// known to be non-null.
			delegate.a(update.wrapped);
		} catch (final RemoteException exception) {
			throw new RemoteCallException(exception);
		}
	}

	/** Animates the camera with the given update.
	 *
	 * @param update Description of the update the user wants to bring to the camera.
	 */
	public void animateCamera(final ObjectWrapper update) {
		try {
			delegate.b(update.wrapped);
		} catch (final RemoteException exception) {
			throw new RemoteCallException(exception);
		}
	}

	/** Obtains the projection of the map.
	 *
	 * @return The VisibleRegionWrapper class instance.
	 */
	public VisibleRegionWrapper getProjection() {
		try {
			// A new wrapper is built on every call, so results must not be compared by identity.
			return new VisibleRegionWrapper(delegate.d());
		} catch (final RemoteException exception) {
			throw new RemoteCallException(exception);
		}
	}

	/** Requests a snapshot of the map, delivered to the callback.
	 *
	 * @param callback Class to accept the result of snapshot.
	 */
	public void snapshot(final GoogleMapWrapper.SnapshotCallback callback) {
		try {
			// A fresh stub wraps the callback for each request, so each pending snapshot keeps its
			// own callback.
			delegate.a(new SnapshotCallbackStub(this, callback), null);
		} catch (final RemoteException exception) {
			throw new RemoteCallException(exception);
		}
	}

	/** Listener wrapped by {@link CameraListenerStub}.
	 */
	public interface CameraListener {

		/** Called when the camera has stopped moving. */
		public void onCameraIdle();

	}

	/** Listener wrapped by {@link ClickListenerStub}.
	 */
	public interface ClickListener {

	}

	/** Listener wrapped by {@link LongClickListenerStub}.
	 */
	public interface LongClickListener {

	}

	/** Callback for snapshot().
	 *
	 * @see GoogleMapWrapper#snapshot
	 */
	public interface SnapshotCallback {

		/** Called with the snapshot of the map.
		 *
		 * @param snapshot Bitmap screenshot of the map.
		 * @see Bitmap
		 */
		public void onSnapshotReady(final Bitmap snapshot);

	}

}
