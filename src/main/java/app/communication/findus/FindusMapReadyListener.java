package app.communication.findus;

import app.map.GoogleMapWrapper;

public class FindusMapReadyListener implements GoogleMapWrapper.CameraListener {
	/**
	 * Keeps the owning map fragment, whose visible area it loads when the camera stops.
	 */
	public final FindusMapFragment fragment;

	public FindusMapReadyListener(FindusMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCameraIdle() {
		FindusMapFragment.refreshVisibleArea(fragment);
	}
}
