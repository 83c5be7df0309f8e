/*
 * Request for one page of locations inside a tile. Each time configure runs, it reads the find
 * type, coordinates, tile bounds and page size from the loader's task, and the reply is parsed
 * into a LocationTile.
 */
package app.api.request;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.branches.LocationTile;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationsWithinRequest extends ApiJsonRequest<LocationTile> {
    public final LocationsWithinLoader loader;
    /**
     * Shared with the loader, so the page number sent is whatever this array holds when configure
     * is called; the loader increments it between fetches.
     */
    public final int[] pageCounter;

    public LocationsWithinRequest(LocationsWithinLoader loader, int[] pageCounter) {
        super();
        this.loader = loader;
        this.pageCounter = pageCounter;
    }

    @Override
    public void configure(ApiJsonBuilder builder) {
        builder.endpoint = "/Locations/Within";

        switch (loader.task.findType) {
            case SHOW_BOTH:
                builder.params.put("findAtm", "true");
                builder.params.put("findBranch", "true");
                break;
            case SHOW_ATMS:
                builder.params.put("findAtm", "true");
                break;
            case SHOW_BRANCHES:
                builder.params.put("findBranch", "true");
                break;
        }

        builder.params.put("latitude", loader.task.latitude);
        builder.params.put("longitude", loader.task.longitude);
        // Rows map to latitudes and columns to longitudes: row1 is the top edge, row2 the bottom,
        // col1 the left and col2 the right.
        builder.params.put("topLatitude", loader.task.tileBounds.row1);
        builder.params.put("leftLongitude", loader.task.tileBounds.col1);
        builder.params.put("bottomLatitude", loader.task.tileBounds.row2);
        builder.params.put("rightLongitude", loader.task.tileBounds.col2);
        // The page size is the task's radius, the same value the loader compares each page's
        // length with to detect the last page.
        builder.params.put("pageSize", loader.task.radius);
        builder.params.put("pageNumber", pageCounter[0]);
    }

    @Override
    public LocationTile parse(JSONObject jsoRaw) throws JSONException {
        return new LocationTile(jsoRaw);
    }
}
