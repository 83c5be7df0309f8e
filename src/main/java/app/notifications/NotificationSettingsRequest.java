/*
 * Posts a JSON body through the private string call. The reply text is not used: parse returns
 * null, so callers get null as the result.
 */
package app.notifications;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.ResultCallback;
import app.common.base.StringRequest;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.StringResponseParser;

public class NotificationSettingsRequest extends StringRequest
{
	public final JSONObject params;

	public NotificationSettingsRequest(NotificationManager task, ResultCallback<String> callback,
			JSONObject params)
	{
		super(callback);
		this.params = params;
	}

	@Override
	public String parse(String result)
	{
		// The body is ignored, whatever its content.
		return null;
	}

	@Override
	public StringResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		// params is the posted body, and null adds no query parameters.
		return BankApplication.instance.getSessionManager().postPrivateStringRequest(endpoint, null, params);
	}
}
