/*
 * Holds a request's endpoint, path segments and query parameters and joins them into a URL: one
 * leading slash is stripped from the endpoint, its markers are filled with the segments, and the
 * encoded parameters are appended.
 */
package app.api.core;

import java.net.MalformedURLException;
import java.net.URL;

public abstract class ApiRequestBase
{
	public PathSegments segments;
	
	public ParamStore params;
	
	public String endpoint;

	public ApiRequestBase()
	{
		segments = new PathSegments();
		params = new QueryParams();
	}

	public String getPath()
	{
		if (endpoint == null) 
			throw new IllegalStateException("API method must be set");

		if (endpoint.startsWith("/"))
			return endpoint.substring("/".length());
		else
			return endpoint;
	}
	
	/**
	 * prefixUrl is joined with no separator, so it needs its own trailing slash; endpoint
	 * "/Locations/Nearby" with no parameters gives prefix + "Locations/Nearby".
	 */
	public URL toUrl(String prefixUrl) throws MalformedURLException
	{
		String url = prefixUrl + segments.buildPath(getPath()) + params.encode();
		return new URL(url);
	}


}
