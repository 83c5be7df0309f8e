package app.communication.findus;

public class FindusMapListener implements b.e.a.a.h.f.b_2 {

	/**
	 * Keeps the owning map fragment; declares no methods of its own.
	 */
	public final FindusMapFragment fragment;

	public FindusMapListener(FindusMapFragment fragment) {
		this.fragment = fragment;
	}
}
