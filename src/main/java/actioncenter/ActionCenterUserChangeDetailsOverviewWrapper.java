/*
 * Fetches the change overview for one action-center item by sending its combined key, and builds
 * an ActionCenterChanges. parseJson reads the CanViewActive and IsDelete flags and the combined
 * key. Every DetailLines1 entry becomes an IdKeyValue, with no merging, and every DetailLines2
 * entry becomes an ActionCenterUserChange, both in server order. JSON errors are rethrown as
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
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterUserChangeDetailsOverviewWrapper extends JsonRequest
{
    /**
     * Its combinedKey is the single parameter buildRequest sends.
     */
    public final ActionCenterType keySource;

    //-----------------------------------------------------

    public ActionCenterUserChangeDetailsOverviewWrapper(ActionCenterState source, RequestCallback callback, ActionCenterType keySource)
    {
        super(callback);
        this.keySource = keySource;
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        try {
            JSONObject obj = AppUtils.getJsonObject(json, "OutputData");
            // Defaults to true, the only flag in these parsers whose default is not false.
            boolean canViewQueue = AppUtils.getBoolean(obj, "CanViewActive", true);
            String combinedKey = AppUtils.getStringOrDefault(obj, "CombinedKey", "");
            // IsDelete is held in noChanges and passed as the constructor's third argument.
            boolean noChanges = AppUtils.getBoolean(obj, "IsDelete", false);
            JSONArray jsonList = AppUtils.getJsonArray(obj, "DetailLines1");
            ArrayList<IdKeyValue> items = new ArrayList<>();
            IdKeyValue itemsHelper = IdKeyValue.empty();
            int n = jsonList.length();
            for (int i = 0; i < n; ++i) {
                JSONObject detailObj = jsonList.getJSONObject(i);
                // Each line maps to exactly one item, unlike the Id-merging parsers.
                IdKeyValue item = itemsHelper.fromJson(detailObj);
                items.add(item);
            }
            // jsonList and n are reused for the second array.
            jsonList = AppUtils.getJsonArray(obj, "DetailLines2");
            ArrayList<ActionCenterUserChange> changes = new ArrayList<>();
            n = jsonList.length();
            for (int i = 0; i < n; ++i) {
                JSONObject detailObj = jsonList.getJSONObject(i);
                ActionCenterUserChange item = ActionCenterUserChange.fromJson(detailObj);
                changes.add(item);
            }
            return new ActionCenterChanges(combinedKey, canViewQueue, noChanges, items, changes);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ActionCenterUserChangeDetailsOverviewWrapper json", e);
        }
    }

    //-----------------------------------------------------

    @Override
    public JsonResponseParser buildRequest(String urlPath) throws ResponseParseException
    {
        Map<String, String> request = new HashMap<String, String>(1);
        request.put("CombinedKey", keySource.combinedKey);
        // Sends the key of the item given at construction, not the CombinedKey read back from the
        // reply.
        return BankApplication.instance.getSessionManager().getPrivateResponse(urlPath, request);
    }

    //-----------------------------------------------------
}
