/*
 * One government entry: a required icon and the bond performance rows parsed from its Bonds array,
 * in order.
 */
package app.market;

import app.util.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Government {
    public final String icon;
    public final Performance[] bonds;

    public Government(JSONObject json)
            throws JSONException {
        // getString throws JSONException when Icon is absent, which fails the whole entry.
        this.icon = json.getString("Icon");
        JSONArray list = AppUtils.optJsonArray(json, "Bonds");
        int l = list.length();
        bonds = new Performance[l];

        for (int i = 0; i < l; i++) {
            JSONObject current = (JSONObject) list.get(i);
            bonds[i] = new Performance(current);
        }
    }
}
