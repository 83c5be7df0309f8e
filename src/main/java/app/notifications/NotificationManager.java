package app.notifications;

import org.json.JSONObject;

import app.client.core.data.push.PushRegistration;
import app.client.core.services.ActionCenterBase;
import app.common.base.ResultCallback;
import app.common.base.StringRequest;
import net.rentarex.AsyncRequest;
import net.rentarex.RequestCallback;
import app.text.common.utils.StringUtils;
import app.util.AppUtils;

public class NotificationManager extends ActionCenterBase
{
	static final String UPDATE_ALL_READ_MARK = "NotificationUpdateAllReadMark";

	static final String UPDATE_READ_MARK = "NotificationUpdateReadMark/";

	static final String GET_NOTIFICATION_LIST = "GetNotificationList/";

	static final String PUSH_REGISTER_USER = "Push/RegisterUser";

	public static NotificationManager instance;

	public AsyncRequest<Boolean> updateReadMarkTask;

	public AsyncRequest<NotificationList> listTask;

	public AsyncRequest<NotificationDetails> detailsTask;

	public AsyncRequest<NotificationTypeList> typeGroupsTask;

	public AsyncRequest<PushRegistration> pushTask;

	public StringRequest settingsTask;

	public AsyncRequest<RegistrationResponse> manageRegTask;

	public AsyncRequest<Boolean> updateAllReadTask;

	public AsyncRequest<PushRegistration> pushRegisterTask;

	static {
		NotificationManager.class.getName();
	}

	public NotificationManager() {
	}

	/**
	 * Created lazily on the first call, and the same instance is returned afterwards.
	 */
	public static NotificationManager getInstance() {
		if (instance == null) {
			instance = new NotificationManager();
		}
		return instance;
	}

	public void loadNotificationList(ResultCallback<NotificationList> callback,
			String statusCode, String repos)
	{
		// A new list load cancels any type-group request and the previous list request, so only
		// the latest list reaches a callback.
		cancelTask(typeGroupsTask);
		cancelTask(listTask);
		listTask = new NotificationListRequest(this, callback, statusCode, repos);
		String statistics = AppUtils.getStatusCodeOr(null, "40");
		// The endpoint is the GET_NOTIFICATION_LIST prefix with the getStatusCodeOr result
		// appended after the slash.
		String endpoint = GET_NOTIFICATION_LIST + statistics;
		listTask.execute(endpoint);
	}

	public void markAllAsRead(ResultCallback<Boolean> callback, String update,
			String statusCode)
	{
		// Cancels the earlier mark-all request, so only the latest call reports back.
		cancelTask(updateAllReadTask);
		updateAllReadTask = new UpdateStatusRequest(this, callback, update, statusCode);
		updateAllReadTask.execute(UPDATE_ALL_READ_MARK);
	}

	public void updateReadMark(ResultCallback<Boolean> callback, JSONObject params,
			String identifier)
	{
		cancelTask(updateReadMarkTask);
		updateReadMarkTask = new UpdateReadMarkRequest(this, callback, params);
		// The identifier is appended after the slash, for example "abc" gives
		// "NotificationUpdateReadMark/abc".
		String endpoint = StringUtils.concat(UPDATE_READ_MARK, identifier);
		updateReadMarkTask.execute(endpoint);
	}

	public void registerPush(RequestCallback<PushRegistration> callback, JSONObject params)
	{
		// Replaces any registration still in flight; the cancelled one does not report back.
		cancelTask(pushRegisterTask);
		pushRegisterTask = new PushRegisterRequest(this, callback, params);
		pushRegisterTask.execute(PUSH_REGISTER_USER);
	}

}
