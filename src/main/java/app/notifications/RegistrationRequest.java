package app.notifications;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppContext;
import app.common.base.JsonRequest;
import app.json.common.utils.JsonUtils;
import net.rentarex.RequestCallback;
import app.net.http.client.response.errors.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class RegistrationRequest extends JsonRequest
{
	public final JSONObject params;

	public RegistrationRequest(NotificationManager task, RequestCallback<RegistrationResponse> callback,
			JSONObject params)
	{
		super(callback);
		this.params = params;
	}

	@Override
	public Object parseJson(JSONObject result)
	{
		try {
			// This reply nests under Output.FixedOutput instead of OutputData. A missing level
			// throws JSONException, which becomes IllegalArgumentException.
			JSONObject fixedOutput = result.getJSONObject("Output").getJSONObject("FixedOutput");
			String returnCode = JsonUtils.getTrimmedString(fixedOutput, "ReturnCode");
			String returnText = JsonUtils.getTrimmedString(fixedOutput, "ReturnText");
			return new RegistrationResponse(returnCode, returnText);
		} catch (JSONException ex) {
			throw new IllegalArgumentException("Invalid NotificationManageRegResponse json", ex);
		}
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		return AppContext.getApiClient().postPrivateRequest(endpoint, null, params);
	}
}
