/*
 * Builds a location search query and parses the reply into a LocationTile. A null searchText
 * selects the nearby endpoint; otherwise the search endpoint is used with the text as a parameter.
 * The find type, coordinates and paging values are then added as query parameters.
 */
package app.api.request;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.branches.DisplayMode;
import app.branches.LocationTile;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationSearchRequest extends ApiJsonRequest<LocationTile>
{
	public final String             searchText;
	public final DisplayMode        findType;
	public final double             latitude;
	public final double             longitude;
	public final int                pageSize;
	public final int                pageNumber;

	public LocationSearchRequest(ApiClient api, String searchText, DisplayMode findType, double latitude, double longtitude, int pageSize, int pageNumber)
	{
		super();
		this.searchText = searchText;
		this.findType = findType;
		this.latitude = latitude;
		this.longitude = longtitude;
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
	}

	@Override
	public void configure(ApiJsonBuilder builder)
	{
		if (searchText == null) {
			builder.endpoint = "/Locations/Nearby";
		}
		else {
			builder.endpoint = "/Locations/Search";
			builder.params.put("searchText", searchText);
		}
		
		// SHOW_BOTH sets both flags, while SHOW_ATMS and SHOW_BRANCHES set one each; any other
		// value sets neither.
		switch (findType) {
			case SHOW_BOTH:
				builder.params.put("findBranch", "True");
				builder.params.put("findAtm", "True");
				break;
			case SHOW_ATMS:
				builder.params.put("findAtm", "True");
				break;
			case SHOW_BRANCHES:
				builder.params.put("findBranch", "True");
				break;
		}

		builder.params.put("latitude", latitude);
		builder.params.put("longitude", longitude);
		// A pageSize of 0 is sent as "10", so zero means the default size; any other value,
		// negatives included, is sent unchanged.
		builder.params.put("pageSize", pageSize != 0 ? pageSize : "10");
		builder.params.put("pageNumber", pageNumber);
	}

	@Override
	public LocationTile parse(JSONObject jsoRaw) throws JSONException
	{
		return new LocationTile (jsoRaw);
	}

}
