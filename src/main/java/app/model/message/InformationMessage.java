/*
 * Message identified by an id and carrying a URL, built from JSON fields.
 */
package app.model.message;

import app.util3.AppUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationMessage implements Serializable {

    public final String id;
    public final String url;

    public InformationMessage(String id, String taskHeader, String taskMessage, String url) {
        this.id = id;
        this.url = url;
    }

    /**
     * Missing keys default to ""; any exception during reading becomes IllegalArgumentException.
     */
    public static InformationMessage fromJson(JSONObject json) {
        try {
            String id, header, msg, url;
            id = AppUtils.getStringOrDefault(json, "ID", "");
            header = AppUtils.getStringOrDefault(json, "Header", "");
            msg = AppUtils.getStringOrDefault(json, "Body", "");
            url = AppUtils.getStringOrDefault(json, "URL", "");
            return new InformationMessage(id, header, msg, url);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid InformationMessage json", e);
        }
    }
}
