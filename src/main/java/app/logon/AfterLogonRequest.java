/*
 * Runs the after-logon JSON request. buildRequest gets a private response parser from the
 * application's session manager. parseJson turns the reply into an AfterLogonWrapper and passes
 * it, with the held NetworkManager, to NetworkManager.startSession before returning it.
 */
package app.logon;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class AfterLogonRequest extends JsonRequest {
    public final NetworkManager manager;

    public AfterLogonRequest(final NetworkManager manager,
                             final RequestCallback callback) {
        super(callback);
        this.manager = manager;
    }

    @Override
    public Object parseJson(JSONObject jsonResponse) {
        AfterLogonWrapper wrapper = AfterLogonWrapper.fromJson(jsonResponse);
        // Starting the session happens inside parsing, so a reply that makes fromJson throw never
        // reaches startSession.
        NetworkManager.startSession(manager, wrapper);
        return wrapper;
    }

    @Override
    public JsonResponseParser buildRequest(String buildMarker) throws ResponseParseException {
        return BankApplication.instance.getSessionManager().getPrivateResponse(buildMarker, null);
    }
}
