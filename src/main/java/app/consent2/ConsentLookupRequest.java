/*
 * Looks up consent data through a private session response for the given token and converts the
 * JSON with ConsentResponse.fromJson. As a side effect, that conversion updates the active user's
 * consent flag and type, and bad data surfaces as IllegalArgumentException.
 */
package app.consent2;

import app.base.BankApplication;
import app.common.base.JsonRequest;

import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONObject;

public class ConsentLookupRequest extends JsonRequest {

    public ConsentLookupRequest(ConsentCache cache, RequestCallback callback) {
        super(callback);
    }

    @Override
    public Object parseJson(JSONObject json) {
        return ConsentResponse.fromJson(json);
    }

    @Override
    public JsonResponseParser buildRequest(String sessionToken) throws ResponseParseException {
        return BankApplication.instance.getSessionManager().getPrivateResponse(sessionToken, null);
    }
}
