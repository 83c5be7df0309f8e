/*
 * Synchronous multipart request to /CreateSession. Its configure stores the ErrorOptions on the
 * shared client and lets the client add device parameters for the user name. Its parse wraps the
 * reply's Settings object in a SettingsResponse.
 */
package app.api.request;

import app.api.core.ApiMultipartBuilder;
import app.api.core.ApiMultipartRequest;
import app.api.response.ErrorOptions;
import app.api.response.SettingsResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that creates a session and returns its settings
 * 
 *
 */
public class CreateSessionRequest extends ApiMultipartRequest
{
	public final BackendProcessor client;
	public final ErrorOptions settingsCallback;
	public final String userName;

	public CreateSessionRequest(BackendProcessor client, ErrorOptions settingsCallback, String userName)
	{
		super();
		this.client = client;
		this.settingsCallback = settingsCallback;
		this.userName = userName;
	}

	@Override
	public void configure(ApiMultipartBuilder builder)
	{
		// This is written to the shared client as a side effect of configure, so each configure
		// call replaces the options left there by an earlier session request.
		client.extraParam = settingsCallback;
		
		final String service = "/CreateSession";		
		builder.endpoint = service;
		

		client.addDeviceParams(builder, userName);
	}
	
	@Override
	public Object parse(JSONObject json) throws JSONException
	{
		// getJSONObject throws JSONException when Settings is missing or is not an object, so the
		// failure reaches the caller instead of producing a null settings object.
		JSONObject settings = json.getJSONObject("Settings");
		SettingsResponse result = new SettingsResponse(settings);
		return result;
	}
	
	@Override
	public boolean isAsync()
	{
		return false;
	}
	
}
