/*
 * Fetches a page of notifications as a private GET call and parses the reply into a
 * NotificationList. The constructor stores an optional category and a repos value. buildRequest
 * turns these into query parameters, and parseJson reads MoreRows, Repos and the NotificationList
 * array from OutputData.
 */
package app.notifications;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import app.util.AppUtils;

public class NotificationListRequest extends JsonRequest
{

	/**
	 * Holds the statusCode argument; it is sent as Category only when it is not null.
	 */
	public final String category;

	/**
	 * Goes to buildSearchParams when the request is built. The Repos value in the reply is a
	 * separate value.
	 */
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
			JSONObject output = app.util3.AppUtils.getJsonObject(result, "OutputData");
			boolean moreRows = app.util3.AppUtils.getBoolean(output, "MoreRows", false);
			// null is the fallback here, so NotificationList.repos can be null.
			String repos = app.util3.AppUtils.getStringOrDefault(output, "Repos", null);
			JSONArray notifications = app.util3.AppUtils.getJsonArray(output, "NotificationList");
			ArrayList<NotificationListItem> notificationList = new ArrayList<NotificationListItem>();
			for (int i = 0, count = notifications.length(); i < count; i++) {
				JSONObject notification = notifications.getJSONObject(i);
				// A bad item makes NotificationListItem.parse throw IllegalArgumentException,
				// which the JSONException handler below does not catch.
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
		SessionApiClient store = BankApplication.instance.getSessionManager();
		String statusCode = category;
		// put is called on this map next, so buildSearchParams must return a mutable map.
		Map<String, String> parameters = AppUtils.buildSearchParams(repos, null);
		// With statusCode "X", the map gets Category=X; with null, no Category key is added.
		if (statusCode != null) {
			parameters.put("Category", statusCode);
		}
		return store.getPrivateResponse(endpoint, parameters);
	}

}
