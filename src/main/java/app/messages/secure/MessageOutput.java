package app.messages.secure;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * File content joined from the segments of a response.
 */
public class MessageOutput implements Serializable {

    /**
     * Joined file segments, null if the response has no files
     */
    public String content;

    /**
     * content stays null when there is no File array. It is an empty string when the array is
     * empty.
     */
    public MessageOutput(JSONObject jsonObject) throws JSONException {
        JSONObject output = AppUtils.optJsonObject(jsonObject, "OutputData");
        JSONArray array = AppUtils.optJsonArray(output, "File");

        if (array != null) {
            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                // Segments are joined in array order, with no separator.
                builder.append(AppUtils.optStringOrNull(object, "FileSegment"));
            }

            content = builder.toString();
        }
    }
}
