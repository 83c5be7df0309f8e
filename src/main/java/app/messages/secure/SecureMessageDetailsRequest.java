/*
 * Loads the details of one message by id and returns them inside a SecureMessageDetailsWrapper.
 * buildRequest adds MessageId to the default search parameters, and parseJson takes OutputData and
 * hands it to SecureMessageDetails.fromJson.
 */
package app.messages.secure;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import app.util.AppUtils;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class SecureMessageDetailsRequest extends JsonRequest {
    public final String messageId;

    public SecureMessageDetailsRequest(SecureMessageManager secureMessageManager, RequestCallback callback, String messageId) {
        super(callback);
        this.messageId = messageId;
    }

    @Override
    public Object parseJson(JSONObject jsonObject) {
        try {
            JSONObject object = app.util3.AppUtils.getJsonObject(jsonObject, "OutputData");
            SecureMessageDetails details = SecureMessageDetails.fromJson(object);
            return new SecureMessageDetailsWrapper(details);
        } catch (Exception je) {
            throw new IllegalArgumentException("Invalid SecureMessageDetailsWrapper json", je);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String apiBlock) throws ResponseParseException {
        SessionApiClient pr = BankApplication.instance.getSessionManager();

        // Starts from the default parameters, with no search text or model record; the map must
        // accept new keys.
        Map<String, String> params = AppUtils.buildSearchParams(null, null);
        params.put("MessageId", messageId);
        return pr.getPrivateResponse(apiBlock, params);
    }
}
