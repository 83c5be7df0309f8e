/*
 * Fetches file segments with a private request without parameters and joins them through
 * MessageOutput; the manager argument is not kept.
 */
package app.messages.secure;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class SecureMessageAttachmentsRequest extends JsonRequest {

    public SecureMessageAttachmentsRequest(SecureMessageManager aThis, RequestCallback callback) {
        super(callback);
    }

    @Override
    public Object parseJson(JSONObject jsonObject) {
        try {
            return new MessageOutput(jsonObject);
        } catch (JSONException e) {
            // Malformed JSON reaches the callback as a null result rather than as an exception.
            return null;
        }
    }

    @Override
    public JsonResponseParser buildRequest(String apiblock) throws ResponseParseException {
        return BankApplication.instance.getSessionManager().getPrivateResponse(apiblock, null);
    }
}
