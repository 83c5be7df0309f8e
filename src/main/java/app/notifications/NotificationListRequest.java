package app.notifications;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppContext;
import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import app.json.common.utils.JsonUtils;
import net.rentarex.RequestCallback;
import app.net.http.client.response.errors.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import lib.shared.common.utils.AppUtils;

public class NotificationListRequest extends JsonRequest
{

	public final String category;

	public final String repos;

	public NotificationListRequest(NotificationManager task, RequestCallback<NotificationList> callback,
			String statusCode, String repos)
	{
		super(callback);
		this.category = statusCode;
		this.repos = repos;
	}

	@Override
	public Object parseJson(JSONObject result)
	{
		try {
			// Reads the OutputData object; a missing MoreRows gives false and a missing Repos
			// gives null.
			JSONObject output = JsonUtils.getJsonObject(result, "OutputData");
			boolean moreRows = JsonUtils.getBoolean(output, "MoreRows", false);
			String repos = JsonUtils.getStringOrDefault(output, "Repos", null);
			JSONArray notifications = JsonUtils.getJsonArray(output, "NotificationList");
			ArrayList<NotificationListItem> notificationList = new ArrayList<NotificationListItem>();
			// A single malformed entry throws and discards the whole list, so a partial list is
			// never returned.
			for (int i = 0, count = notifications.length(); i < count; i++) {
				JSONObject notification = notifications.getJSONObject(i);
				notificationList.add(NotificationListItem.parse(notification));
			}
			return new NotificationList(repos, moreRows, notificationList);
		} catch (JSONException ex) {
			throw new IllegalArgumentException("Invalid NotificationListItemWrapper json", ex);
		}
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		SessionApiClient store = AppContext.getApiClient();
		String statusCode = category;
		// The map must accept put, because Category is added after it is built.
		Map<String, String> parameters = AppUtils.buildSearchParams(repos, null);
		// Category is sent only when a status code was given; with null, the server receives no
		// filter.
		if (statusCode != null) {
			parameters.put("Category", statusCode);
		}
		return store.getPrivateResponse(endpoint, parameters);
	}

}
