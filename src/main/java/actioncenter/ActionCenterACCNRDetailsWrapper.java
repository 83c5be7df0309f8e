/*
 * Fetches account-level details for one action-center item and turns the reply into an
 * ActionCenterMessage. buildRequest sends the combined key of the ActionCenterType given at
 * construction as its only parameter. parseJson reads the OutputData object for account name,
 * number, currency code, combined key and the ACCNRDetails array, keeping the entries in server
 * order. JSON errors are rethrown as IllegalArgumentException with the cause attached.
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

public class ActionCenterACCNRDetailsWrapper extends JsonRequest
{
    /**
     * Item whose combinedKey buildRequest sends; it is read when the request is built, so it must
     * be non-null by then.
     */
    public final ActionCenterType keySource;

    //-----------------------------------------------------

    public ActionCenterACCNRDetailsWrapper(ActionCenterState source, RequestCallback callback, ActionCenterType keySource)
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
            // Each of the four string fields is read with an empty-string default.
            String accountName = AppUtils.getStringOrDefault(obj, "AccountName", "");
            String accountNo = AppUtils.getStringOrDefault(obj, "AccountNo", "");
            String currencyCode = AppUtils.getStringOrDefault(obj, "CurrencyCode", "");
            String combinedKey = AppUtils.getStringOrDefault(obj, "CombinedKey", "");
            JSONArray jsonList = AppUtils.getJsonArray(obj, "ACCNRDetails");
            ArrayList<IdKeyValue> items = new ArrayList<>();
            int n = jsonList.length();
            for (int i = 0; i < n; ++i) {
                JSONObject detailObj = jsonList.getJSONObject(i);
                // Each detail line keeps only its Label and DraftValue, each with an empty-string
                // default; the first argument is always empty, so entries carry no id.
                IdKeyValue test = new IdKeyValue(
                    "",
                    AppUtils.getStringOrDefault(detailObj, "Label", ""),
                    AppUtils.getStringOrDefault(detailObj, "DraftValue", "")
                );
                items.add(test);
            }
            return new ActionCenterMessage(accountName, accountNo, currencyCode, combinedKey, items);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ActionCenterACCNRDetailsWrapper json", e);
        }
    }

    //-----------------------------------------------------

    @Override
    public JsonResponseParser buildRequest(String urlPath) throws ResponseParseException
    {
        // Capacity 1 matches the single CombinedKey entry put on the next line.
        Map<String, String> request = new HashMap<String, String>(1);
        request.put("CombinedKey", keySource.combinedKey);
        return BankApplication.instance.getSessionManager().getPrivateResponse(urlPath, request);
    }

    //-----------------------------------------------------
}
