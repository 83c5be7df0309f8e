/*
 * Loads the list of action types into an ActionCenterTypeList. The list holds the ActionRequired
 * flag, the RowSelectMax limit and one ActionCenterType per ActionElements entry, in server order.
 * Only the URL path is sent. Unlike the set-state wrappers, the result is returned without being
 * stored in ActionCenterState. JSON errors are rethrown as IllegalArgumentException.
 */
package actioncenter;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.util3.AppUtils;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterTypeWrapper2 extends JsonRequest
{
    public ActionCenterTypeWrapper2(ActionCenterState source, RequestCallback callback)
    {
        super(callback);
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        try {
            JSONObject obj = AppUtils.getJsonObject(json, "OutputData");
            // Defaults are false for ActionRequired and 0 for RowSelectMax.
            boolean enabled = AppUtils.getBoolean(obj, "ActionRequired", false);
            int max = AppUtils.getInteger(obj, "RowSelectMax", 0);
            JSONArray actionElements = AppUtils.getJsonArray(obj, "ActionElements");
            // An empty ActionElements array gives an empty list, not null.
            ArrayList<ActionCenterType> list = new ArrayList<>();
            int n = actionElements.length();
            for (int i = 0; i < n; ++i) {
                JSONObject jsonObject = actionElements.getJSONObject(i);
                ActionCenterType item = ActionCenterType.fromJson(jsonObject);
                list.add(item);
            }
            return new ActionCenterTypeList(enabled, max, list);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ActionCenterTypeWrapper json", e);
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

//----------------------------------------------------------------------------------------------------------------------
