package app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util3.AppUtils;

/**
 * One page of an action-center list response: the items of one array in OutputData, whether the
 * server has more rows (MoreRows) and the key to ask for the next page with (LastRowRepos).
 */
public class ActionCenterJsonHelper {

    public final boolean loading;
    public final String footerText;
    public final ArrayList<Object> items;

    public ActionCenterJsonHelper(boolean loading, String footerText, ArrayList<Object> items) {
        this.loading = loading;
        this.footerText = footerText;
        this.items = items;
    }

    /**
     * Parses OutputData's array under key with the given blank item; items keep the response
     * order. Any failure becomes IllegalArgumentException.
     */
    public static ActionCenterJsonHelper parseModel(JSONObject json, String key, JsonMappable<?> itemModel) {
        try {
            JSONObject outputData = AppUtils.getJsonObject(json, "OutputData");
            boolean moreRows = AppUtils.getBoolean(outputData, "MoreRows", false);
            String lastRowRepos = AppUtils.getStringOrDefault(outputData, "LastRowRepos", null);
            JSONArray array = AppUtils.getJsonArray(outputData, key);
            ArrayList<Object> items = new ArrayList<Object>();
            int n = array.length();
            for (int i = 0; i < n; i++) {
                items.add(itemModel.fromJson(array.getJSONObject(i)));
            }
            return new ActionCenterJsonHelper(moreRows, lastRowRepos, items);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid " + key + " json for item class: " + itemModel.getClass().getName(), e);
        }
    }
}
