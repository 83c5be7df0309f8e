/*
 * Runs the after-logon request for a chosen login role. buildRequest asks the session manager for
 * a role selection request that carries the held role. parseJson then parses the reply into an
 * AfterLogonWrapper and starts the session with it, just as AfterLogonRequest does without a role.
 */
package app.logon;

import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class LoginRoleAfterLogonRequest extends JsonRequest {
    public final NetworkManager manager;
    public final LoginRole role;

    public LoginRoleAfterLogonRequest(final NetworkManager networkManager, final RequestCallback requestCallback, final LoginRole loginRole) {
        super(requestCallback);
        manager = networkManager;
        role = loginRole;
    }

    @Override
    public Object parseJson(JSONObject jsonResponse) {
        AfterLogonWrapper wrapper = AfterLogonWrapper.fromJson(jsonResponse);
        NetworkManager.startSession(manager, wrapper);
        return wrapper;
    }

    @Override
    public JsonResponseParser buildRequest(final String buildMarker) throws ResponseParseException {
        return BankApplication.instance.getSessionManager().getRoleSelectionRequest(role, buildMarker, null);
    }
}
