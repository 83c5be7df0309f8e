/*
 * Loads every location inside one map tile page by page into LocationManager. It returns at once
 * when the manager reports the tile complete or not empty, registers an incomplete placeholder
 * tile, and then fetches LocationsWithinRequest pages through the task's client. Each page is
 * merged into the placeholder, the tile is stored again, and the success callback is posted after
 * every page. The one-element pageCounter array is shared with each request.
 */
package app.api.request;

import app.branches.Location2;
import app.branches.LocationManager;
import app.branches.LocationTile;
import app.logging.Logger;

import java.util.ArrayList;

public class LocationsWithinLoader implements BackendProcessor.SessionTask {
    public final ExecuteRunnable task;

    public LocationsWithinLoader(ExecuteRunnable task) {
        this.task = task;
    }

    @Override
    public boolean run() {
        final int[] pageCounter = new int[]{0};

        if (LocationManager.instance.isTileComplete(task.tileBounds))
            return true;

        if (!LocationManager.instance.isEmptyTile(task.tileBounds))
            return true;

        // The placeholder is stored before any fetch, so later merges update the stored tile
        // object; a failed fetch leaves the pages already merged in it, marked incomplete.
        final LocationTile tile = new LocationTile(new ArrayList<Location2>());
        tile.setComplete(false);
        LocationManager.instance.putTile(task.tileBounds, tile);


        boolean finished = false;
        while (!finished) {
            LocationTile tileTemp = task.client.fetchDataGet(new LocationsWithinRequest(LocationsWithinLoader.this, pageCounter));
            if (tileTemp != null) {
                tile.mergeFrom(tileTemp);

                // a page shorter than the page size is the last one
                if (tileTemp.getLocations().size() < task.radius) {
                    tile.setComplete(true);
                    Logger.logDebug("listLocationsWithinWithTarget", "load data DONE " + task.tileBounds + " page  " + pageCounter[0]);
                    finished = true;
                } else {
                    pageCounter[0]++;
                    Logger.logDebug("get the next page", "actualPageNumber: " + pageCounter[0]);
                }
                LocationManager.instance.putTile(task.tileBounds, tile);

                task.client.postCallback(
                        task.client.handler,
                        task.successCallback,
                        LocationManager.instance
                );
            } else {
                Logger.logDebug("listLocationsWithinWithTarget", "load data ERROR " + task.tileBounds + " page  " + pageCounter[0]);
                tile.setComplete(false);
                return false;
            }
        }
        return true;
    }
}
