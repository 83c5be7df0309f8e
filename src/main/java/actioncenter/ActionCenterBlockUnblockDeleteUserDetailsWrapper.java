/*
 * Loads a list of detail lines plus an AdditionalData string and returns them as an
 * ActionCenterDetailLines. buildRequest sends no parameters. parseJson walks the DetailLines array
 * in order: it builds an IdKeyValue for each line that starts a new Id, and appends the Value of
 * any line directly after it with the same Id to that item. JSON errors are rethrown as
 * IllegalArgumentException.
 */
package actioncenter;

import app.base.BankApplication;
import app.model.identity.IdKeyValue;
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

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterBlockUnblockDeleteUserDetailsWrapper extends JsonRequest
{
    public ActionCenterBlockUnblockDeleteUserDetailsWrapper(ActionCenterState source, RequestCallback callback)
    {
        super(callback);
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        try {
            JSONObject obj = AppUtils.getJsonObject(json, "OutputData");
            String additionalData = AppUtils.getStringOrDefault(obj, "AdditionalData", "");
            JSONArray jsonList = AppUtils.getJsonArray(obj, "DetailLines");
            ArrayList<IdKeyValue> items = new ArrayList<>();
            // Holds the item added most recently, so only adjacent lines can merge. Example: ids
            // A, A, B, A give three items, and the first of them carries two values.
            IdKeyValue lastTemplate = null;
            // Each new item is built by calling fromJson on this empty instance.
            IdKeyValue itemHelper = IdKeyValue.empty();
            int n = jsonList.length();
            for (int i = 0; i < n; ++i) {
                JSONObject detailObj = jsonList.getJSONObject(i);
                // consecutive lines with the same id are merged into one item
                if (lastTemplate != null && detailObj.has("Id")&& lastTemplate.key.equals(AppUtils.getStringOrDefault(detailObj, "Id", "")))
                {
                    // The line's Value goes to the earlier item instead of becoming its own entry;
                    // a line with no Id key never takes this branch.
                    lastTemplate.append(AppUtils.getStringOrDefault(detailObj, "Value", ""));
                }
                else
                {
                    lastTemplate = itemHelper.fromJson(detailObj);
                    items.add(lastTemplate);
                }
            }
            return new ActionCenterDetailLines(items, additionalData);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ActionCenterBlockUnblockDeleteUserDetailsWrapper json", e);
        }
    }

    //-----------------------------------------------------

    @Override
    public JsonResponseParser buildRequest(String urlPath) throws ResponseParseException
    {
        // No parameter map is passed; only the URL path goes to the session manager.
        return BankApplication.instance.getSessionManager().getPrivateResponse(urlPath, null);
    }

    //-----------------------------------------------------
}
