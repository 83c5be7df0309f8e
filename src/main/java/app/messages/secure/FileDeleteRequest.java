/*
 * Asks the backend to delete one uploaded file, sending its file group and file id as the
 * FileGroupId and FileId parameters of a private request. The response body is never inspected.
 */
package app.messages.secure;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class FileDeleteRequest extends JsonRequest {

    public final String fileGroupId;
    public final String fileId;

    public FileDeleteRequest(SecureMessageManager aThis, RequestCallback callback, String fileGroupId, String fileId) {
        super(callback);
        this.fileGroupId = fileGroupId;
        this.fileId = fileId;
    }

    @Override
    public Object parseJson(JSONObject jsonObject) {
        // Success is reported as true whatever the JSON holds.
        return true;
    }

    @Override
    public JsonResponseParser buildRequest(String apiblock) throws ResponseParseException {
        Map<String, String> params = new HashMap<>();
        params.put("FileGroupId", fileGroupId);
        params.put("FileId", fileId);

        return BankApplication.instance.getSessionManager().getPrivateResponse(apiblock, params);
    }
}
