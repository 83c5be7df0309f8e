package app.communication.findus;

public class FindusMapReadyListener implements b.e.a.a.h.f.c_2 {
	/**
	 * Keeps the owning map fragment; declares no methods of its own.
	 */
	public final FindusMapFragment fragment;

	public FindusMapReadyListener(FindusMapFragment fragment) {
		this.fragment = fragment;
	}
}
