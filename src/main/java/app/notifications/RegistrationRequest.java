/*
 * Posts a subscription change through the session manager's private call. It reads the reply's
 * return code and text into a RegistrationResponse.
 */
package app.notifications;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.util3.AppUtils;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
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
			// Reads Output.FixedOutput, not OutputData as the other requests do; with org.json,
			// getJSONObject throws JSONException when either key is absent.
			JSONObject fixedOutput = result.getJSONObject("Output").getJSONObject("FixedOutput");
			String returnCode = AppUtils.getTrimmedString(fixedOutput, "ReturnCode");
			String returnText = AppUtils.getTrimmedString(fixedOutput, "ReturnText");
			return new RegistrationResponse(returnCode, returnText);
		} catch (JSONException ex) {
			// The wrapped JSONException is kept as the cause.
			throw new IllegalArgumentException("Invalid NotificationManageRegResponse json", ex);
		}
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		// params is the posted body, and null adds no query parameters.
		return BankApplication.instance.getSessionManager().postPrivateRequest(endpoint, null, params);
	}
}
