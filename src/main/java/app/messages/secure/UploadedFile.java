/*
 * Reads the trimmed FileId and FileGroupId of an uploaded file from the OutputData of the upload
 * response.
 */
package app.messages.secure;

import org.json.JSONException;
import org.json.JSONObject;

import app.util3.AppUtils;

public class UploadedFile {

    public final String fileId;
    public final String fileGroupId;

    /**
     * JSON errors are thrown to the caller, and FileUploadTask turns them into a null result.
     */
    public UploadedFile(JSONObject jsonObject) throws JSONException {
        JSONObject object = AppUtils.getJsonObject(jsonObject, "OutputData");
        fileId = AppUtils.getTrimmedString(object, "FileId");
        fileGroupId = AppUtils.getTrimmedString(object, "FileGroupId");
    }
}
