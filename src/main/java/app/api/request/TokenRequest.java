package app.api.request;

import app.api.core.ApiMultipartBuilder;
import app.api.core.ApiMultipartRequest;
import app.util3.AppUtils;

import org.json.JSONObject;

/**
 * Request that initializes a session and returns its token, or null when it cannot be read
 * 
 *
 */
public class TokenRequest extends ApiMultipartRequest
{
	public TokenRequest(BackendProcessor client)
	{
		super();
	}

	@Override
	public void configure(ApiMultipartBuilder builder)
	{
		final String service = "/InitSession";		
		builder.endpoint = service;
	}
	
	@Override
	public Object parse(JSONObject json)
	{
		String token = null;
		// Any exception yields a null token instead of a failure, so callers must handle null.
		try
		{
			token = AppUtils.getTrimmedString(json, "Token");
		}
		catch(Exception exc)
		{
		}
		return token;
	}
	
	@Override
	public boolean isAsync()
	{
		return false;
	}
	
}
