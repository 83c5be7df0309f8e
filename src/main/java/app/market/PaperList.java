/*
 * Parses the Papers array into a fixed-size array of Paper objects, in the server's order.
 */
package app.market;

import app.util.AppUtils;
import java.io.Serializable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperList implements Serializable {
    public final Paper[] papers;

    public PaperList(JSONObject json)
            throws JSONException {
            JSONArray list = AppUtils.optJsonArray(json, "Papers");
            int l = list.length();
            papers = new Paper[l];

            for (int i = 0; i < l; i++) {
            JSONObject current = (JSONObject) list.get(i);
            // Each element must be a JSON object; a bad paper surfaces as IllegalArgumentException
            // from Paper.parse rather than JSONException.
            papers[i] = Paper.parse(current);
        }

            AppUtils.optBoolean(json, "Sorted", false);
        }
}
