/*
 * Posts a JSON body to a read-mark endpoint through the private call. It reports success as true
 * without reading the reply.
 */
package app.notifications;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class UpdateReadMarkRequest extends JsonRequest
{
	public final JSONObject params;

	public UpdateReadMarkRequest(NotificationManager task, RequestCallback<Boolean> callback, JSONObject params)
	{
		super(callback);
		this.params = params;
	}

	@Override
	public Object parseJson(JSONObject result)
	{
		// true is returned once a reply reaches parsing, whatever it contains.
		return true;
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		// The path already ends with the message identifier; params is the body.
		return BankApplication.instance.getSessionManager().postPrivateRequest(endpoint, null, params);
	}
}
