/*
 * Runnable that holds the parameters of a nearby location search. When it runs, it builds a
 * LocationsWithinLoader from itself and hands that loader, with the error callback, to the
 * client's processRequest.
 */
package app.api.request;

import app.api.request.ApiSession.ErrorCallback;
import app.api.request.ApiSession.ResultCallback;
import app.branches.DisplayMode;
import app.branches.TileKey;

/**
 * Runnable which hands a request built from these parameters to the client
 * 
 */
public class ExecuteRunnable implements Runnable
{
	public final ApiClient client;
	public final TileKey tileBounds;
	public final DisplayMode findType;
	public final double latitude;
	public final double longitude;
	public final int radius;
	public final ResultCallback successCallback;
	public final ErrorCallback errorCallback;

	/**
	 * ApiClient.searchNearby passes xmin as latitude, ymin as longitude and count as level, which
	 * is stored in radius.
	 */
	public ExecuteRunnable(ApiClient client, TileKey tileKey, DisplayMode displayMode, double latitude, double longitude, int level,
			ResultCallback successCallback, ErrorCallback errorCallback)
	{
		super();
		this.client = client;
		this.tileBounds = tileKey;
		this.findType = displayMode;
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = level;
		this.successCallback = successCallback;
		this.errorCallback = errorCallback;
	}

	@Override
	public void run()
	{
		LocationsWithinLoader request = new LocationsWithinLoader(this);
		client.processRequest(request, errorCallback);
	}
}
