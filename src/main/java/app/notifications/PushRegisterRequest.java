/*
 * Posts a push registration body through the session manager's private call and parses the reply
 * into a PushRegistration. NotificationManager.registerPush creates it for the Push/RegisterUser
 * endpoint.
 */
package app.notifications;

import org.json.JSONObject;

import app.base.BankApplication;
import app.client.core.data.push.PushRegistration;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class PushRegisterRequest extends JsonRequest
{
	/**
	 * Built by NotificationManager.buildPushParams in the shown callers.
	 */
	public final JSONObject params;

	public PushRegisterRequest(NotificationManager task, RequestCallback<PushRegistration> callback,
			JSONObject params)
	{
		super(callback);
		this.params = params;
	}

	@Override
	public Object parseJson(JSONObject result)
	{
		// Parsing is left entirely to PushRegistration.parse.
		return PushRegistration.parse(result);
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		// Uses the private post, unlike NotificationRegisterRequest, which uses
		// postPublicWithRoot.
		return BankApplication.instance.getSessionManager().postPrivateRequest(endpoint, null, params);
	}
}
