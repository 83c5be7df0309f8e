/*
 * Parses the Commodities array into a fixed-size array holding one Commodity per element, kept in
 * the server's order.
 */
package app.market;

import app.util.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommodityList {
    public final Commodity[] commodities;

    public CommodityList(JSONObject json)
            throws JSONException {
            JSONArray list = AppUtils.optJsonArray(json, "Commodities");
            int l = list.length();
            commodities = new Commodity[l];

            for (int i = 0; i < l; i++) {
            // Each element must be a JSON object; any other value makes this cast throw
            // ClassCastException.
            JSONObject current = (JSONObject) list.get(i);
            commodities[i] = new Commodity(current);
        }

            AppUtils.optBoolean(json, "Sorted", false);
        }
}
