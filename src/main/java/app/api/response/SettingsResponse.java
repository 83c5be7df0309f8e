package app.api.response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Settings of a new market session: the session timeout in seconds ("SessionTimeout") and the server's
 * time zone ("TimeZone", e.g. "/Date(0+0100)/").
 */
public class SettingsResponse
{
	public final int timeoutSeconds;
	public final String timeZone;

	public SettingsResponse(JSONObject json) throws JSONException
	{
		timeoutSeconds = json.getInt("SessionTimeout");
		timeZone = json.optString("TimeZone", null);
	}
}
