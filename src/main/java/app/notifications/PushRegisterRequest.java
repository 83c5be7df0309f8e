package app.notifications;

import org.json.JSONObject;

import app.base.AppContext;
import app.client.core.data.push.PushRegistration;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.net.http.client.response.errors.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class PushRegisterRequest extends JsonRequest
{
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
		return PushRegistration.parse(result);
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		// This is the private post; NotificationRegisterRequest uses the public call for the same
		// result type.
		return AppContext.getApiClient().postPrivateRequest(endpoint, null, params);
	}
}
