/*
 * Runnable that, each time it runs, starts a search on its map fragment through the static
 * FindusMapFragment.startSearch.
 */
package app.communication.findus;

public class RefreshRunnable implements Runnable {
	public final FindusMapFragment fragment;

	public RefreshRunnable(FindusMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		FindusMapFragment.startSearch(fragment);
	}
}
