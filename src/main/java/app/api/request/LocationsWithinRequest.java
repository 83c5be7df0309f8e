package app.api.request;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.branches.LocationTile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests one page of locations inside the task's tile bounds. The loader builds a new request
 * for each page.
 */
public class LocationsWithinRequest extends ApiJsonRequest<LocationTile> {
    public final LocationsWithinLoader loader;
    /**
     * A one-element array shared with the loader, so each new request reads the page number the
     * loader has just advanced.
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

        // Same flag rules as the search request, but with lowercase "true".
        switch (loader.task.findType) {
            case All:
                builder.params.put("findAtm", "true");
                builder.params.put("findBranch", "true");
                break;
            case Atm:
                builder.params.put("findAtm", "true");
                break;
            case Branch:
                builder.params.put("findBranch", "true");
                break;
        }

        builder.params.put("latitude", loader.task.latitude);
        builder.params.put("longitude", loader.task.longitude);
        builder.params.put("topLatitude", loader.task.tileBounds.topLatitude);
        builder.params.put("leftLongitude", loader.task.tileBounds.leftLongitude);
        builder.params.put("bottomLatitude", loader.task.tileBounds.bottomLatitude);
        builder.params.put("rightLongitude", loader.task.tileBounds.rightLongitude);
        // The task's radius is sent as the page size. The loader compares each page's length
        // against the same value.
        builder.params.put("pageSize", loader.task.radius);
        builder.params.put("pageNumber", pageCounter[0]);
    }

    @Override
    public LocationTile parse(JSONObject jsoRaw) throws JSONException {
        return new LocationTile(jsoRaw);
    }
}
