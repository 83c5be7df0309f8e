/*
 * Loads front-page icon flags and counts and stores them in the static ActionCenterState.frontPage
 * before returning them. buildRequest sends no parameters. parseJson reads four Show...Icon
 * booleans defaulting to false and three counts defaulting to 0 from OutputData. Each successful
 * parse replaces the value that getFrontPage returns. A JSON error leaves the old value in place
 * and is rethrown as IllegalArgumentException.
 */
package actioncenter;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.util3.AppUtils;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterFrontPageWrapper extends JsonRequest
{
    public ActionCenterFrontPageWrapper(ActionCenterState source, RequestCallback callback)
    {
        super(callback);
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        try {
            JSONObject obj = AppUtils.getJsonObject(json, "OutputData");
            boolean frontOn = AppUtils.getBoolean(obj, "ShowFrontPageIcon", false);
            boolean showActionIcon = AppUtils.getBoolean(obj, "ShowActionsIcon", false);
            boolean showNotificationIcon = AppUtils.getBoolean(obj, "ShowNotificationIcon", false);
            boolean showSecureMessageIcon = AppUtils.getBoolean(obj, "ShowSecureMessageIcon", false);
            // The constructor below takes notificationCount before actionItemCount, the reverse of
            // the order they are read here.
            int actionItemCount = AppUtils.getInteger(obj, "PendingActionsCount", 0);
            int notificationCount = AppUtils.getInteger(obj, "NotificationCount", 0);
            int secureMessageCount = AppUtils.getInteger(obj, "SecureMessageCount", 0);
            // Stored before returning, so getFrontPage on any instance sees the new status whether
            // or not the callback uses the result.
            ActionCenterState.frontPage = new ActionCenterStatus(frontOn, showActionIcon, showNotificationIcon, showSecureMessageIcon, notificationCount, actionItemCount, secureMessageCount);
            return ActionCenterState.frontPage;
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ActionCenterFrontPageWrapper json", e);
        }
    }

    //-----------------------------------------------------

    @Override
    public JsonResponseParser buildRequest(String urlPath) throws ResponseParseException
    {
        return BankApplication.instance.getSessionManager().getPrivateResponse(urlPath, null);
    }

    //-----------------------------------------------------
}
