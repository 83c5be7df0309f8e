/*
 * Synchronous multipart request to /CreateSession that adds the client's device parameters for the
 * user name. It reduces the reply to a Boolean that is true only when Status.StatusCode is 0.
 */
package app.api.request;

import app.api.core.ApiMultipartBuilder;
import app.api.core.ApiMultipartRequest;
import app.util.AppUtils;

import org.json.JSONObject;

/**
 * Request that creates a session and returns whether its status code is 0
 * 
 *
 */
public class CreateSessionStatusRequest extends ApiMultipartRequest
{
	public final BackendProcessor client;
	public final String userName;

	public CreateSessionStatusRequest(BackendProcessor client, String userName)
	{
		super();
		this.client = client;
		this.userName = userName;
	}

	@Override
	public void configure(ApiMultipartBuilder builder)
	{
		final String service = "/CreateSession";		
		builder.endpoint = service;
		
		client.addDeviceParams(builder, userName);
	}
	
	@Override
	public Object parse(JSONObject json)
	{
		Boolean result;
		
		// Any exception raised while reading the Status object or its fields is caught below and
		// turned into false, so a malformed reply reports failure instead of throwing.
		try
		{
			JSONObject status = app.util3.AppUtils.getJsonObject(json, "Status");
		
			int statusCode = AppUtils.optInt(status, "StatusCode");
			String statusText = AppUtils.optStringOrNull(status, "StatusText");
			String parametersSentButNotUsed = AppUtils.optStringOrNull(status, "ParametersSentButNotUsed");
			String parametersNotSentButExpected = AppUtils.optStringOrNull(status, "ParametersNotSentButExpected");
			String parametersSentButNotExpected = AppUtils.optStringOrNull(status, "ParametersSentButNotExpected");
			String serverIp = AppUtils.optStringOrNull(status, "ServerIp");
			
			// For example, a StatusCode of 0 gives true, while 3 or any other nonzero value gives
			// false.
			boolean success = statusCode == 0;
			result = success;
		}
		catch(Exception exc)
		{
			result = false;
		}
		
		return result;
	}
	
	@Override
	public boolean isAsync()
	{
		return false;
	}
	
}
