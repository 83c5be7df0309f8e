package app.communication.findus;

import app.map.GoogleMapWrapper;

public class FindusMapReadyListener implements GoogleMapWrapper.CameraListener {
	/**
	 * Keeps the owning map fragment; declares no methods of its own.
	 */
	public final FindusMapFragment fragment;

	public FindusMapReadyListener(FindusMapFragment fragment) {
		this.fragment = fragment;
	}
}
