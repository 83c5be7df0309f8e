/*
 * Requests the available login roles over the private path and parses the Role array in OutputData
 * into a LoginRoleList. A null reply or a null OutputData gives an empty list instead of an error.
 * Any other failure, including one bad role entry, becomes IllegalArgumentException.
 */
package app.logon;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.util3.AppUtils;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.sydalor.parsers.JsonResponseParser;

public class LoginRolesRequest extends JsonRequest {

    public LoginRolesRequest(final NetworkManager manager,
                             final RequestCallback callback) {
        super(callback);
    }

    @Override
    public Object parseJson(final JSONObject jsonResponse) {
        try {
            final ArrayList<LoginRole> roles = new ArrayList<>();
            if (jsonResponse != null) {
                final JSONObject outputData = AppUtils.getJsonObject(jsonResponse, "OutputData");
                // Returns early with the still-empty list, so hasRoles() is false for such a
                // reply.
                if (outputData == null) {
                    return new LoginRoleList(roles, null);
                }
                final JSONArray array = AppUtils.getJsonArray(outputData, "Role");
                for (int index = 0, n = array.length(); index < n; index++) {
                    final JSONObject role = array.getJSONObject(index);
                    // One malformed entry fails the whole parse through the catch below rather
                    // than being skipped.
                    roles.add(LoginRole.fromJson(role));
                }
            }
            return new LoginRoleList(roles, null);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid LoginRoleWrapper json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(final String buildMarker) throws ResponseParseException {
        return BankApplication.instance.getSessionManager().getPrivateResponse(buildMarker, null);
    }
}
