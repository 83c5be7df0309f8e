package app.messages.secure;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.JsonUtils;

public class UploadedFile {

    public final String fileId;
    public final String fileGroupId;

    /**
     * Both values are trimmed. Unreadable fields throw JSONException, which FileUploadTask turns
     * into a null result.
     */
    public UploadedFile(JSONObject jsonObject) throws JSONException {
        JSONObject object = JsonUtils.getJsonObject(jsonObject, "OutputData");
        fileId = JsonUtils.getTrimmedString(object, "FileId");
        fileGroupId = JsonUtils.getTrimmedString(object, "FileGroupId");
    }
}
