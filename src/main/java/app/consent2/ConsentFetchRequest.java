/*
 * Requests consent data: buildRequest gets a private response for the session token, and parseJson
 * turns the returned JSON into a ConsentResponse. Building that response updates the active user's
 * consent state.
 */
package app.consent2;

import app.base.BankApplication;
import app.common.base.JsonRequest;

import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONObject;

public class ConsentFetchRequest extends JsonRequest {

    public ConsentFetchRequest(ConsentCache cache, RequestCallback callback) {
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
