package app.communication.findus;

public class FindusMapCallback implements b.e.a.a.h.f.a_2 {
	/**
	 * Keeps the fragment and map it was built with; no methods.
	 */
	public final FindusMapFragment fragment;
	public final b.e.a.a.h.f locationSource;


	public FindusMapCallback(FindusMapFragment fragment, b.e.a.a.h.f locationSource) {
		this.fragment = fragment;
		this.locationSource = locationSource;
	}


}
