package app.notifications;

import java.util.Map;

import org.json.JSONObject;

import app.base.AppContext;
import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import net.rentarex.RequestCallback;
import app.net.http.client.response.errors.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import lib.shared.common.utils.AppUtils;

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
		// Reports true for any parsed reply; the body is not read.
		return true;
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		SessionApiClient store = AppContext.getApiClient();
		String update = updateStatus;
		String statusCode = category;
		// Unlike the list request, no repos value goes into the search parameters.
		Map<String, String> parameters = AppUtils.buildSearchParams(null, null);
		// UpdateStatus is always put, while Category is added only when it is not null.
		parameters.put("UpdateStatus", update);
		if (statusCode != null) {
			parameters.put("Category", statusCode);
		}
		return store.getPrivateResponse(endpoint, parameters);
	}
}
