/*
 * Marks one notification's details as a private GET call and turns the reply into a
 * NotificationDetails. buildRequest sends no query parameters, and parseJson reads the OutputData
 * object, its header fields and its Details array. Each array entry becomes a DetailRow, and every
 * JSON problem surfaces as an IllegalArgumentException.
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
			JSONObject output = AppUtils.getJsonObject(result, "OutputData");
			String deepLink = AppUtils.getTrimmedString(output, "DeepLink");
			String deepLinkType = AppUtils.getTrimmedString(output, "DeepLinkType");
			String subject = AppUtils.getTrimmedString(output, "Subject");
			String message = AppUtils.getTrimmedString(output, "Message");
			// The third argument, false, is the fallback for Deleted, and the Boolean is unboxed
			// when it is passed to the constructor.
			Boolean deleted = AppUtils.getBoolean(output, "Deleted", false);
			JSONArray details = AppUtils.getJsonArray(output, "Details");
			ArrayList<DetailRow> detailsList = new ArrayList<>();
			// The count is read once, and rows keep the order of the Details array.
			for (int i = 0, count = details.length(); i < count; i++) {
				JSONObject json = details.getJSONObject(i);
				DetailRow row;
				try {
					String key = AppUtils.getStringOrDefault(json, "Key", "");
					String value = AppUtils.getStringOrDefault(json, "Value", "");
					row = new DetailRow(key, value);
				} catch (Exception ex) {
					// The outer handler catches only JSONException, so this exception passes
					// through it unchanged and rejects the whole response, not only this row.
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
		// No parameters are sent; the endpoint alone says which notification is fetched.
		return BankApplication.instance.getSessionManager().getPrivateResponse(endpoint, null);
	}
}
