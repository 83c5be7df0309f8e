/*
 * Takes the LocationTile from a query search and stores its locations as the manager's current
 * list. If the manager has a pending callback, that callback is then called with the manager
 * itself.
 */
package app.branches;

import app.api.request.ApiSession.ResultCallback;

public class BranchUpdateListener implements ResultCallback {

	public final LocationManager manager;

	public BranchUpdateListener(LocationManager manager) { this.manager = manager; }

	@Override
	public void onResult(Object result) {
		LocationTile tile = (LocationTile) result;
		LocationManager.setLocations(manager, tile.getLocations());

		if(LocationManager.getPendingCallback(manager) != null) {
			LocationManager.getPendingCallback(manager).onResult(manager);
		}
	}
}
