/*
 * Posts a caller-built JSON body to a private endpoint and reports true for any parsed response;
 * SecureMessageManager.sendMessage uses it for /SecureMessageSave with an InputData object.
 */
package app.messages.secure;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class MessageReadRequest extends JsonRequest {
    public final JSONObject body;

    public MessageReadRequest(SecureMessageManager manager, RequestCallback callback, JSONObject body) {
        super(callback);
        this.body = body;
    }

    @Override
    public Object parseJson(JSONObject jsonObject) {
        // The reply content is ignored, so true means only that a response was parsed.
        return true;
    }

    @Override
    public JsonResponseParser buildRequest(String apiBlock) throws ResponseParseException {
        SessionApiClient pr = BankApplication.instance.getSessionManager();
        return pr.postPrivateRequest(apiBlock, null, body);
    }
}
