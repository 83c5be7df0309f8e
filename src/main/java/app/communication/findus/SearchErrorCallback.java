/*
 * On a failed search call, removes empty tiles from the shared LocationManager and sets the
 * fragment's result state to -2, but only while the fragment is still live.
 */
package app.communication.findus;

import app.api.request.ApiSession;
import app.branches.LocationManager;

/**
 * onError() is invoked if the API call failed.
 */
public class SearchErrorCallback implements ApiSession.ErrorCallback {
	public final FindusMapFragment fragment;

	public SearchErrorCallback(final FindusMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// If the activity is gone or finishing, or the fragment is stopped, the error is ignored
		// entirely and empty tiles are kept.
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.stopped) {
			LocationManager.instance.removeEmptyTiles();
			fragment.setSearchResultState(-2, true);
		}
	}
}
