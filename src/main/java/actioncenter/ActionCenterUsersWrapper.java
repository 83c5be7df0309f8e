/*
 * Fetches the user list with no request parameters and parses its Users array through
 * ActionCenterJsonHelper.parseModel. An ActionCenterUser built from two nulls is the template
 * argument. The other parseModel callers read DetailLines; this one reads Users.
 */
package actioncenter;

import app.base.BankApplication;
import app.model.ActionCenterJsonHelper;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONObject;

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterUsersWrapper extends JsonRequest
{

    //-----------------------------------------------------

    public ActionCenterUsersWrapper(ActionCenterState source, RequestCallback callback)
    {
        super(callback);
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        // No exception handling here, so anything parseModel throws reaches the caller unchanged.
        return ActionCenterJsonHelper.parseModel(json, "Users",
            new ActionCenterUser(null, null));
    }

    //-----------------------------------------------------

    @Override
    public JsonResponseParser buildRequest(String urlPath) throws ResponseParseException
    {
        // A null parameter map means only the URL path goes to the session manager.
        return BankApplication.instance.getSessionManager().getPrivateResponse(urlPath, null);
    }

    //-----------------------------------------------------
}

//----------------------------------------------------------------------------------------------------------------------
