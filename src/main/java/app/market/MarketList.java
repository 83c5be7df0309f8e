/*
 * Parses the Markets array into Market objects in server order.
 */
package app.market;

import app.util.AppUtils;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketList {
    public final ArrayList<Market> markets;

    public MarketList(JSONObject json)
            throws JSONException {
            JSONArray list = AppUtils.optJsonArray(json, "Markets");
            int l = list.length();
            // An ArrayList rather than an array, so the list stays growable after parsing, unlike
            // the other list wrappers here.
            markets = new ArrayList<Market>();

            for (int i = 0; i < l; i++) {
            JSONObject current = (JSONObject) list.get(i);
            markets.add(new Market(current));
        }

            AppUtils.optIsoDate(json, "ServerTime");

            AppUtils.optBoolean(json, "Sorted", false);
        }
}
