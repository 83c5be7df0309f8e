/*
 * Posts a push registration body through the session manager's public, root-based call and parses
 * the reply into a PushRegistration. This differs from PushRegisterRequest, which posts the same
 * kind of body through the private call.
 */
package app.notifications;

import org.json.JSONObject;

import app.base.BankApplication;
import app.client.core.data.push.PushRegistration;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class NotificationRegisterRequest extends JsonRequest
{
	/**
	 * The JSON body posted as is.
	 */
	public final JSONObject params;

	public NotificationRegisterRequest(NotificationManager task, RequestCallback<PushRegistration> callback,
			JSONObject params)
	{
		super(callback);
		this.params = params;
	}

	@Override
	public Object parseJson(JSONObject result)
	{
		return PushRegistration.parse(result);
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		// The null argument adds no query parameters.
		return BankApplication.instance.getSessionManager().postPublicWithRoot(endpoint, null, params);
	}
}
