package app.notifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppContext;
import app.common.base.JsonRequest;
import app.json.common.utils.JsonUtils;
import net.rentarex.RequestCallback;
import app.net.http.client.response.errors.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class NotificationDetailsRequest extends JsonRequest
{
	public NotificationDetailsRequest(NotificationManager task, RequestCallback<NotificationDetails> callback)
	{
		super(callback);
	}

	@Override
	public Object parseJson(JSONObject result)
	{
		try {
			JSONObject output = JsonUtils.getJsonObject(result, "OutputData");
			String deepLink = JsonUtils.getTrimmedString(output, "DeepLink");
			String deepLinkType = JsonUtils.getTrimmedString(output, "DeepLinkType");
			String subject = JsonUtils.getTrimmedString(output, "Subject");
			String message = JsonUtils.getTrimmedString(output, "Message");
			// A missing Deleted flag reads as false.
			Boolean deleted = JsonUtils.getBoolean(output, "Deleted", false);
			JSONArray details = JsonUtils.getJsonArray(output, "Details");
			ArrayList<DetailRow> detailsList = new ArrayList<>();
			// Each row is parsed in order, so the rows keep the server's order. getJSONObject
			// failures go to the outer catch.
			for (int i = 0, count = details.length(); i < count; i++) {
				JSONObject json = details.getJSONObject(i);
				DetailRow row;
				try {
					// A missing Key or Value becomes an empty string, so a row never fails for
					// lack of either one.
					String key = JsonUtils.getStringOrDefault(json, "Key", "");
					String value = JsonUtils.getStringOrDefault(json, "Value", "");
					row = new DetailRow(key, value);
				} catch (JSONException ex) {
					throw new IllegalArgumentException("Invalid NotificationDetailsRow json", ex);
				}
				detailsList.add(row);
			}
			return new NotificationDetails(detailsList, deepLink, deepLinkType, subject, message, deleted);
		} catch (JSONException ex) {
			throw new IllegalArgumentException("Invalid NotificationDetailsWrapper json", ex);
		}
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		return AppContext.getApiClient().getPrivateResponse(endpoint, null);
	}
}
