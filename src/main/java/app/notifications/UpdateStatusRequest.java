/*
 * Sends a status update for all notifications as a private GET call whose query carries
 * UpdateStatus and an optional Category. It reports true once the reply is parsed.
 */
package app.notifications;

import java.util.Map;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import app.util.AppUtils;

public class UpdateStatusRequest extends JsonRequest
{
	public final String updateStatus;

	public final String category;

	public UpdateStatusRequest(NotificationManager task, RequestCallback<Boolean> callback,
			String update, String statusCode)
	{
		super(callback);
		this.updateStatus = update;
		this.category = statusCode;
	}

	@Override
	public Object parseJson(JSONObject result)
	{
		// The reply content is not checked.
		return true;
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		SessionApiClient store = BankApplication.instance.getSessionManager();
		String update = updateStatus;
		String statusCode = category;
		// Starts from buildSearchParams with both arguments null, then adds this request's own
		// keys.
		Map<String, String> parameters = AppUtils.buildSearchParams(null, null);
		// UpdateStatus is always added, even when it is null.
		parameters.put("UpdateStatus", update);
		// Category is added only when statusCode is not null, as in NotificationListRequest.
		if (statusCode != null) {
			parameters.put("Category", statusCode);
		}
		return store.getPrivateResponse(endpoint, parameters);
	}
}
