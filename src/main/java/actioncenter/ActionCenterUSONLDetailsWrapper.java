/*
 * Loads one item's detail view into an ActionCenterItem: two order permission flags, the merged
 * detail lines, two product names with their statuses, and an AdditionalData string. Detail lines
 * use the same adjacent-Id merge as the block, unblock and delete parser. Literal backslash-n
 * sequences in the status texts are turned into real line breaks. No request parameters are sent,
 * and JSON errors are rethrown as IllegalArgumentException.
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

public class ActionCenterUSONLDetailsWrapper extends JsonRequest
{
    public ActionCenterUSONLDetailsWrapper(ActionCenterState source, RequestCallback callback)
    {
        super(callback);
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        // Declared before the try but assigned only inside it, just before the return.
        String product1, product2, pStatus1, pStatus2;
        try {
            JSONObject obj = AppUtils.getJsonObject(json, "OutputData");
            boolean canPin = AppUtils.getBoolean(obj, "canPinOrder", false);
            boolean canOTP = AppUtils.getBoolean(obj, "canOTPOrder", false);
            String additionalData = AppUtils.getStringOrDefault(obj, "AdditionalData", "");
            JSONArray detailsJson = AppUtils.getJsonArray(obj, "DetailLines");
            ArrayList<IdKeyValue> items = new ArrayList<IdKeyValue>();
            // Tracks the item added last; only a line directly after it with the same Id merges
            // into it.
            IdKeyValue lastTemplate = null;
            IdKeyValue itemHelper = IdKeyValue.empty();
            int n = detailsJson.length();
            for (int i = 0; i < n; ++i) {
                JSONObject detailObj = detailsJson.getJSONObject(i);
                // consecutive lines with the same id are merged into one item
                if (lastTemplate != null && detailObj.has("Id")&& lastTemplate.key.equals(AppUtils.getStringOrDefault(detailObj, "Id", "")))
                {
                    // Example: lines {Id A, Value x} then {Id A, Value y} give a single item for
                    // A, with y appended to it.
                    lastTemplate.append(AppUtils.getStringOrDefault(detailObj, "Value", ""));
                }
                else
                {
                    lastTemplate = itemHelper.fromJson(detailObj);
                    items.add(lastTemplate);
                }
            }

            product1 = AppUtils.getStringOrDefault(obj, "Product1", "");
            pStatus1 = AppUtils.getStringOrDefault(obj, "PStatus1", "");
            // Replaces the two-character sequence backslash-n with a newline, so "Active\nPending"
            // as sent becomes two lines.
            pStatus1 = pStatus1.replace("\\n","\n");
            product2 = AppUtils.getStringOrDefault(obj, "Product2", "");
            pStatus2 = AppUtils.getStringOrDefault(obj, "PStatus2", "");
            pStatus2 = pStatus2.replace("\\n","\n");
            // The constructor takes the flags, then the lines, then the product and status pairs,
            // and additionalData last.
            return new ActionCenterItem(canPin, canOTP, items, product1, pStatus1, product2, pStatus2, additionalData);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ActionCenterUSONLDetailsWrapper json", e);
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
