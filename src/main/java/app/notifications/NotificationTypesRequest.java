/*
 * Asks for the notification types as a private GET call and parses OutputData.Types into
 * NotificationTypeItem rows inside a NotificationTypeList. Every JSON problem surfaces as an
 * IllegalArgumentException.
 */
package app.notifications;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.util3.AppUtils;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class NotificationTypesRequest extends JsonRequest
{
	public NotificationTypesRequest(NotificationManager task, RequestCallback<NotificationTypeList> callback)
	{
		super(callback);
	}

	@Override
	public Object parseJson(JSONObject result)
	{
		try {
			JSONObject output = AppUtils.getJsonObject(result, "OutputData");
			JSONArray types = AppUtils.getJsonArray(output, "Types");
			ArrayList<NotificationTypeItem> typesList = new ArrayList<>();
			for (int i = 0, count = types.length(); i < count; i++) {
				JSONObject json = types.getJSONObject(i);
				NotificationTypeItem item;
				try {
					String name = AppUtils.getTrimmedString(json, "Name");
					String id = AppUtils.getTrimmedString(json, "Id");
					// 0 is the fallback for Unread.
					Integer unread = AppUtils.getInteger(json, "Unread", 0);
					// The Id goes in as the subtitle and the unread count as the third SectionItem
					// value.
					item = new NotificationTypeItem(name, id, unread);
				} catch (JSONException ex) {
					// Only JSONException is wrapped here. The outer handler also catches only
					// JSONException, so the resulting IllegalArgumentException passes through it
					// unchanged.
					throw new IllegalArgumentException("Invalid NotificationTypeGroup json", ex);
				}
				typesList.add(item);
			}
			return new NotificationTypeList(typesList);
		} catch (JSONException ex) {
			throw new IllegalArgumentException("Invalid NotificationTypeGroupWrapper json", ex);
		}
	}

	@Override
	public JsonResponseParser buildRequest(String endpoint)
			throws ResponseParseException
	{
		// No query parameters are sent.
		return BankApplication.instance.getSessionManager().getPrivateResponse(endpoint, null);
	}
}
