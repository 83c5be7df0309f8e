/*
 * On a successful search, passes all locations held by the returned LocationManager to the
 * fragment's markers. This is skipped if the fragment has no activity, its activity is finishing,
 * or the fragment is stopped.
 */
package app.communication.findus;

import app.api.request.ApiSession;
import app.branches.LocationManager;

/**
 * onSuccess() is invoked when the API call returned successfully.
 */
public class SearchSuccessCallback implements ApiSession.ResultCallback {
	public final FindusMapFragment fragment;

	public SearchSuccessCallback(final FindusMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object objValue) {
		// The result object must be a LocationManager; any other type fails the cast with a
		// ClassCastException.
		final LocationManager locationManager = (LocationManager) objValue;

		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.stopped) {
			fragment.updateMarkers(locationManager.getAllLocations());
		}
	}
}
