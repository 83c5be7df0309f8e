/*
 * Map search listener that keeps its owning map fragment in a final field.
 */
package app.communication.findus;

public class FindusMapSearchListener implements FindusMapFragment.MapSearchListener {
	public final FindusMapFragment fragment;

	public FindusMapSearchListener(FindusMapFragment fragment) {
		this.fragment = fragment;
	}
}
