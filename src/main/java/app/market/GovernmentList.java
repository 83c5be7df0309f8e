/*
 * Parses the Governments array into Government entries and the "Periodes" array into a string
 * array of period labels, both kept in the server's order.
 */
package app.market;

import app.util.AppUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GovernmentList {
    public final Government[] governments;
    public final String[] periods;

    public GovernmentList(JSONObject json)
            throws JSONException {
            JSONArray list = AppUtils.optJsonArray(json, "Governments");
            int l = list.length();
            governments = new Government[l];

            for (int i = 0; i < l; i++) {
            // Each Governments element must be a JSON object, and each government needs an Icon or
            // the parse throws.
            JSONObject current = (JSONObject) list.get(i);
            governments[i] = new Government(current);
        }

            list = AppUtils.optJsonArray(json, "Periodes");
            l = list.length();
            periods = new String[l];

            for (int i = 0; i < l; i++) {
            // Each period must be a JSON string; any other value type makes this cast throw
            // ClassCastException.
            periods[i] = (String) list.get(i);
        }

            AppUtils.optBoolean(json, "Sorted", false);
        }
}
