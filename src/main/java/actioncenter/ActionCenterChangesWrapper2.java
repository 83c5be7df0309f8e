/*
 * Fetches customer entries and user mandates for a search key and an action-center item, and
 * returns a UserSectionsResponse. buildRequest builds search parameters from key with a null
 * ModelRecord and adds the item's combined key. parseJson reads MoreRows and LastRowRepos from
 * OutputData. Each CustomerList entry is converted through a TradeFinanceDetails template and each
 * UserMandates entry through an empty IdKeyValue, both lists in server order. Any exception while
 * parsing, not only JSON errors, is rethrown as IllegalArgumentException.
 */
package actioncenter;

import app.base.BankApplication;
import app.ui.dialog.model.ModelRecord;
import app.useradmin.details.TradeFinanceDetails;
import app.useradmin.details.UserSectionsResponse;
import app.model.identity.IdKeyValue;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterChangesWrapper2 extends JsonRequest
{
    /**
     * Search key handed to AppUtils.buildSearchParams when the request is built.
     */
    public final String key;

    public final ActionCenterType keySource;

    //-----------------------------------------------------

    public ActionCenterChangesWrapper2(ActionCenterState source, RequestCallback callback, String key, ActionCenterType keySource)
    {
        super(callback);
        this.key = key;
        this.keySource = keySource;
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        // Declared outside the try so the catch block can put it in the error message; its
        // fromJson builds each CustomerList item.
        TradeFinanceDetails helper = new TradeFinanceDetails(3, 3, 3, 3, 3, null, null);
        try {
            JSONObject obj = app.util3.AppUtils.getJsonObject(json, "OutputData");
            boolean moreRows = app.util3.AppUtils.getBoolean(obj, "MoreRows", false);
            // LastRowRepos defaults to null, where the other string reads in these parsers default
            // to an empty string.
            String lastRowRepos = app.util3.AppUtils.getStringOrDefault(obj, "LastRowRepos", (String)null);
            JSONArray jsonList = app.util3.AppUtils.getJsonArray(obj, "CustomerList");
            // Typed as Object because the result of helper.fromJson is held as Object.
            ArrayList<Object> items = new ArrayList<Object>();
            int n = jsonList.length();
            for(int i = 0; i < n; ++i) {
                JSONObject jsonObject = jsonList.getJSONObject(i);
                Object newItem = helper.fromJson(jsonObject);
                items.add(newItem);
            }
            IdKeyValue helper2 = IdKeyValue.empty();
            JSONArray jsonList2 = app.util3.AppUtils.getJsonArray(obj, "UserMandates");
            ArrayList<IdKeyValue> items2 = new ArrayList<IdKeyValue>();
            // n is reused here for the length of the second array.
            n = jsonList2.length();
            for (int i = 0; i < n; ++i) {
                JSONObject jsonObject2 = jsonList2.getJSONObject(i);
                IdKeyValue newItem = helper2.fromJson(jsonObject2);
                items2.add(newItem);
            }
            return new UserSectionsResponse(moreRows, lastRowRepos, items, items2);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid ActionCenterChangesACUCTFWrapper json for Item class: " + helper, e);
        }
    }

    //-----------------------------------------------------

    @Override
    public JsonResponseParser buildRequest(String urlPath) throws ResponseParseException
    {
        Map<String, String> request = AppUtils.buildSearchParams(key, (ModelRecord) null);
        // Put after buildSearchParams, so this value replaces any CombinedKey entry already in the
        // map.
        request.put("CombinedKey", keySource.combinedKey);
        return BankApplication.instance.getSessionManager().getPrivateResponse(urlPath, request);
    }

    //-----------------------------------------------------
}
