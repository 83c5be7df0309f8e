/*
 * Synchronous multipart request to /InitSession that sends no parameters; its parse returns the
 * trimmed Token value from the reply.
 */
package app.api.request;

import app.api.core.ApiMultipartBuilder;
import app.api.core.ApiMultipartRequest;
import app.util3.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines session initialization request
 * 
 *
 */
public class InitSessionRequest extends ApiMultipartRequest
{
	public InitSessionRequest(BackendProcessor client)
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
	public Object parse(JSONObject json) throws JSONException
	{
		String result = AppUtils.getTrimmedString(json, "Token");
		return result;
	}
		
	@Override
	public boolean isAsync()
	{
		return false;
	}
}
