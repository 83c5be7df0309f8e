/*
 * Result callback for session creation. It casts the result to SettingsResponse, applies the
 * timeout to the owner client's config after converting seconds to milliseconds, and applies the
 * time zone to AppConfig. Only then does it run the supplied runnable.
 */
package app.api.request;

import java.util.TimeZone;

import app.api.request.ApiSession.ResultCallback;
import app.api.response.SettingsResponse;
import app.currency.dialog.AppConfig;
import app.util2.Formats;

/**
 * Defines request completed callback instance which is used by the API lifecycle routines
 * 
 *
 */
public class RequestCompletedCallback implements ResultCallback
{
	/**
	 * Runnable item
	 */
	public final Runnable runnable;
	
	/**
	 * Owner session object
	 */
	public final ApiSession owner;
	
	public RequestCompletedCallback(ApiSession client, Runnable runnable)
	{
		super();
		this.owner = client;
		this.runnable = runnable;
	}

	@Override
	public void onResult(Object result)
	{
		SettingsResponse settings = (SettingsResponse)result;
		BackendProcessor client = ApiSession.getClient(owner);
		
		// For example, a timeoutSeconds of 30 gives 30000 ms.
		int value = settings.timeoutSeconds * 1000;
		client.config.setTimeout(value);
		TimeZone timeZone = Formats.parseTimeZone(settings.timeZone);
		AppConfig.getInstance().setTimeZone(timeZone);

		runnable.run();
	}
}
