/*
 * Handles a successful search by fitting the camera around the returned locations and then placing
 * markers for them. It starts from the LocationManager result and computes a bounding box over
 * every location, growing the longitude range across the antimeridian when that is shorter. It
 * turns the box into a camera update with a large margin and hands the same locations to the
 * fragment's markers. An empty result instead sets the fragment's search result state.
 */
package app.communication.findus;

import android.os.RemoteException;

import app.api.request.ApiSession;
import app.branches.Location2;
import app.branches.LocationManager;
import app.map.GoogleMapWrapper;
import app.map.ObjectWrapper;
import app.map.parcel.RemoteCallException;
import app.util.AppUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactory;

import java.util.ArrayList;

/**
 * onSuccess() is invoked when the API call returned successfully.
 */
public class MapBoundsSuccessCallback implements ApiSession.ResultCallback {
	public final FindusMapFragment fragment;

	public MapBoundsSuccessCallback(final FindusMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object objValue) {
		final LocationManager locationManager = (LocationManager) objValue;

		// The result is dropped if the fragment has no activity, its activity is finishing, or the
		// fragment is stopped.
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.stopped) {
			final ArrayList<Location2> locations = locationManager.locations;

			// The infinite latitude seeds let the first point set both latitude edges. A NaN
			// longitude marks that no point has been taken yet.
			double minLatitude = Double.POSITIVE_INFINITY;
			double minLongitude = Double.NaN;
			double maxLatitude = Double.NEGATIVE_INFINITY;
			double maxLongitude = Double.NaN;

			// expands the bounds the same way as LatLngBounds.Builder#include()

			if (!locations.isEmpty()) {
				for (Location2 point : locations) {
					LatLng latLng = point.latLng;

					minLatitude = Math.min(minLatitude, latLng.latitude);
					maxLatitude = Math.max(maxLatitude, latLng.latitude);

					double lng = latLng.longitude;

					// The first point sets both longitude edges to its own value.
					if (Double.isNaN(minLongitude)) {
						minLongitude = lng;
						maxLongitude = lng;
					}
					else if (!(minLongitude <= maxLongitude ? minLongitude <= lng && lng <= maxLongitude : minLongitude <= lng || lng <= maxLongitude)) {
						// Chooses which edge to move to lng by comparing the two LatLngBounds
						// helper results for the current min and max edges.
						if (com.google.android.gms.maps.model.LatLngBounds.a(minLongitude, lng) < com.google.android.gms.maps.model.LatLngBounds.b(maxLongitude, lng)) {
							minLongitude = lng;
						}
						else {
							maxLongitude = lng;
						}
					}
				}

				final GoogleMapWrapper map = fragment.getMap();

				if (map != null) {
					// Marks a refresh as pending on the fragment before the camera is moved.
					fragment.refreshPending = true;

					// This check cannot fail here, because the list is non-empty and its first
					// point set minLongitude.
					AppUtils.checkState(!Double.isNaN(minLongitude), "no included points");
					LatLng latLngTemp = new LatLng(minLatitude, minLongitude);
					LatLng latLngTempTwo = new LatLng(maxLatitude, maxLongitude);

					LatLngBounds latLngBoundsAround = new LatLngBounds(1, latLngTemp, latLngTempTwo);

					try {
						ICameraUpdateFactory factoryDelegate = AppUtils.cameraUpdateFactory;
						AppUtils.requireNonNull(factoryDelegate, "CameraUpdateFactory is not initialized");
						// The camera update comes from the factory proxy, given the bounds and
						// FindusMapFragment.LARGE_MARGIN, and is wrapped for the map.
						IObjectWrapper cameraUpdateObject = ((ICameraUpdateFactory.Stub.Proxy) factoryDelegate).a(latLngBoundsAround, FindusMapFragment.LARGE_MARGIN);
						map.animateCamera(new ObjectWrapper(cameraUpdateObject));

						// Markers are updated only after the animation has been started, and only
						// when a map exists.
						fragment.updateMarkers(locations);
					}

					catch (RemoteException remoteException) {
						// A failed remote call is rethrown as an unchecked RemoteCallException.
						throw new RemoteCallException(remoteException);
					}
				}
			}
			else {
				// With no locations the camera is left alone, and the fragment is given result
				// state 0 and the flag true.
				fragment.setSearchResultState(0, true);
			}
		}
	}
}
