/*
 * Sends a read-mark change for all messages of one mailbox as a private request. buildRequest
 * starts from the default search parameters and adds UpdateStatus and MessageType. Any parsed
 * response counts as success.
 */
package app.messages.secure;

import java.util.Map;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import app.util.AppUtils;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class MessageUpdateStatusRequest extends JsonRequest {
    /**
     * Sent unchanged as UpdateStatus; SecureMessageManager.updateReadStatus passes its action
     * argument here.
     */
    public final String status;
    public final boolean inbox;

    public MessageUpdateStatusRequest(SecureMessageManager manager, RequestCallback callback, String status, boolean inbox) {
        super(callback);
        this.status = status;
        this.inbox = inbox;
    }

    @Override
    public Object parseJson(JSONObject jsonObject) {
        return true;
    }

    @Override
    public JsonResponseParser buildRequest(String apiBlock) throws ResponseParseException {
        SessionApiClient pr = BankApplication.instance.getSessionManager();
        // The returned map must be mutable, because two keys are added to it.
        Map<String, String> params = AppUtils.buildSearchParams(null, null);
        params.put("UpdateStatus", status);
        // true selects received messages and false selects sent ones.
        params.put("MessageType", inbox ? "INBOX" : "SENT");
        return pr.getPrivateResponse(apiBlock, params);
    }
}
