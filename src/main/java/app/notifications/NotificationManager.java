/*
 * Starts every notification and push request from one shared object. Each start method cancels the
 * request still held in the field for its kind, makes a new request object, stores it there and
 * executes it on an endpoint built from the constants. The static helpers build the JSON bodies
 * those requests post: a list of message identifiers, or a device token with a register flag.
 * getInstance creates the shared object lazily.
 */
package app.notifications;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import app.client.core.data.push.PushRegistration;
import app.common.ActionCenterBase;
import app.common.base.ResultCallback;
import app.common.base.StringRequest;
import net.rentarex.AsyncRequest;
import net.rentarex.RequestCallback;
import app.util.StringUtils;
import app.util.AppUtils;
import app.base.BankApplication;
import app.currency.dialog.MessageIdsBuilder;
import app.user.UserManager;

public class NotificationManager extends ActionCenterBase
{
	/**
	 * Relative endpoint paths; the two ending in a slash get a segment appended before use.
	 */
	static final String UPDATE_ALL_READ_MARK = "NotificationUpdateAllReadMark";

	static final String UPDATE_READ_MARK = "NotificationUpdateReadMark/";

	static final String GET_NOTIFICATION_LIST = "GetNotificationList/";

	static final String PUSH_REGISTER_USER = "Push/RegisterUser";

	/**
	 * Set on the first getInstance call. It is public, so it can also be replaced directly.
	 */
	public static NotificationManager instance;

	/**
	 * Each task field keeps the latest request of its kind, so the next call of the same kind can
	 * cancel it first.
	 */
	public AsyncRequest<Boolean> updateReadMarkTask;

	public AsyncRequest<NotificationList> listTask;

	public AsyncRequest<NotificationDetails> detailsTask;

	public AsyncRequest<NotificationTypeList> typeGroupsTask;

	public AsyncRequest<PushRegistration> pushTask;

	public StringRequest settingsTask;

	public AsyncRequest<RegistrationResponse> manageRegTask;

	public AsyncRequest<Boolean> updateAllReadTask;

	public AsyncRequest<PushRegistration> pushRegisterTask;

	public NotificationManager() {
	}

	public static NotificationManager getInstance() {
		if (instance == null) {
			instance = new NotificationManager();
		}
		return instance;
	}

	public void loadNotificationList(ResultCallback<NotificationList> callback,
			String statusCode, String repos)
	{
		// Loading a list cancels the pending type-groups request as well as the previous list
		// request.
		cancelRequest(typeGroupsTask);
		cancelRequest(listTask);
		listTask = new NotificationListRequest(this, callback, statusCode, repos);
		// Whatever value this returns is appended to GET_NOTIFICATION_LIST to form the path.
		String statistics = AppUtils.getStatusCodeOr(null, "40");
		String endpoint = GET_NOTIFICATION_LIST + statistics;
		listTask.execute(endpoint);
	}

	public void markAllAsRead(ResultCallback<Boolean> callback, String update,
			String statusCode)
	{
		cancelRequest(updateAllReadTask);
		// update and statusCode go out as the UpdateStatus and Category query parameters.
		updateAllReadTask = new UpdateStatusRequest(this, callback, update, statusCode);
		updateAllReadTask.execute(UPDATE_ALL_READ_MARK);
	}

	public void updateReadMark(ResultCallback<Boolean> callback, JSONObject params,
			String identifier)
	{
		cancelRequest(updateReadMarkTask);
		updateReadMarkTask = new UpdateReadMarkRequest(this, callback, params);
		// For identifier "abc" the path is "NotificationUpdateReadMark/abc".
		String endpoint = StringUtils.concat(UPDATE_READ_MARK, identifier);
		updateReadMarkTask.execute(endpoint);
	}

	public void registerPush(RequestCallback<PushRegistration> callback, JSONObject params)
	{
		// register and registerDevice share this path, so any new push registration cancels one
		// still pending.
		cancelRequest(pushRegisterTask);
		pushRegisterTask = new PushRegisterRequest(this, callback, params);
		pushRegisterTask.execute(PUSH_REGISTER_USER);
	}

	/**
	 * Registers this device for push messages, or unregisters it, as the active user chose.
	 */
	public void register()
	{
		// Needs an active user; its notification preference decides whether Register is true or
		// false.
		registerPush(new PushRegisterCallback(), buildPushParams(getRegistrationId(),
				UserManager.getInstance().getActiveUser().isWillReceiveNotifications()));
	}

	public void registerDevice(RequestCallback<PushRegistration> callback, String registrationId)
	{
		// Always registers, using the given token instead of the stored one.
		registerPush(callback, buildPushParams(registrationId, true));
	}

	/**
	 * Turns the push subscription of this device on or off.
	 */
	public void updateSubscription(RequestCallback<RegistrationResponse> callback, boolean subscribe)
	{
		cancelRequest(manageRegTask);
		// Posts to the same endpoint as registerPush, but the reply is parsed as a
		// RegistrationResponse.
		manageRegTask = new RegistrationRequest(this, callback, buildPushParams(getRegistrationId(), subscribe));
		manageRegTask.execute(PUSH_REGISTER_USER);
	}

	/**
	 * Removes the push messages this app shows in the status bar.
	 */
	public void clearAll()
	{
		((android.app.NotificationManager) BankApplication.instance.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
	}

	public static String getRegistrationId()
	{
		// "" is the fallback when no identifier is stored.
		return MessageIdsBuilder.getInstance().getString("PLAY_SERVICES_REGISTRATION_IDENTIFIER", "");
	}

	/**
	 * Builds {"InputData":{"Notification":[{"MsgIdentifier":id},...]}}.
	 */
	public static JSONObject buildNotificationIds(java.util.List<NotificationListItem> items)
	{
		JSONObject params = new JSONObject();
		try {
			org.json.JSONArray array = new org.json.JSONArray();
			// The array keeps the list's order; an empty list gives an empty Notification array.
			for (NotificationListItem item : items) {
				array.put(new JSONObject().put("MsgIdentifier", item.identifier));
			}
			params.put("InputData", new JSONObject().put("Notification", array));
		} catch (JSONException e) {
			// Constant keys with string values do not throw.
		}
		return params;
	}

	/**
	 * Builds {"InputData":{"DeviceToken":token,"Register":register}}.
	 */
	public static JSONObject buildPushParams(String deviceToken, boolean register)
	{
		JSONObject params = new JSONObject();
		try {
			JSONObject input = new JSONObject();
			input.put("DeviceToken", deviceToken);
			// Stored as a JSON boolean, not a string.
			input.put("Register", register);
			params.put("InputData", input);
		} catch (JSONException e) {
			// Constant keys with string and boolean values do not throw.
		}
		return params;
	}

}
