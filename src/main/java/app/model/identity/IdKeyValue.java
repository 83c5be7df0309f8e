/*
 * Key, label and value triple that can be mapped from JSON. The key and label are fixed; the value
 * can be replaced or extended with append.
 */
package app.model.identity;

import app.model.JsonMappable;
import app.util3.AppUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IdKeyValue implements Serializable, JsonMappable<IdKeyValue> {

    public final String key;
    public final String label;
    public String value;

    public IdKeyValue(String key, String label, String value) {
        this.key = key;
        this.label = label;
        this.value = value;
    }

    public static IdKeyValue empty() {
        return new IdKeyValue(null, null, null);
    }

    public void append(String value) {
        // On a null value, string concatenation gives "null" first; for example
        // empty().append("a") yields "null\na".
        this.value += "\n" + value;
    }

    @Override
    public IdKeyValue fromJson(JSONObject json) {
        try {
            String k, l, v;
            k = AppUtils.getStringOrDefault(json, "Id", "");
            l = AppUtils.getStringOrDefault(json, "Label", "");
            v = AppUtils.getStringOrDefault(json, "Value", "");
            return new IdKeyValue(k, l, v);
        } catch (Exception e) {
            // Any failure is rethrown as IllegalArgumentException, keeping the cause.
            throw new IllegalArgumentException("Invalid IdKeyValue json", e);
        }
    }
}
