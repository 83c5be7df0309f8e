package app.communication.findus;

import app.api.request.ApiSession;
import app.branches.LocationManager;

/**
 * onError() is invoked if the API call failed.
 */
public class SearchErrorIgnoreCallback implements ApiSession.ErrorCallback {
	public SearchErrorIgnoreCallback(final FindusMapFragment fragment) {

	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// Only drops empty tiles and touches no UI, so it runs even after the fragment has
		// stopped.
		LocationManager.instance.removeEmptyTiles();
	}
}
