/*
 * Loads the action-center state with no request parameters and parses it through
 * ActionCenterTypeWrapper.fromJson. The result is stored as ActionCenterState's static current
 * state, and that same stored value is returned. A later parse by this class or by
 * ActionCenterSetStateWrapper overwrites it.
 */
package actioncenter;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONObject;

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterSetStateRequestWrapper extends JsonRequest
{
    public ActionCenterSetStateRequestWrapper(ActionCenterState source, RequestCallback callback)
    {
        super(callback);
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        // Stored before it is read back, so getCurrentState and getState return the new value;
        // exceptions from fromJson are not caught here.
        ActionCenterState.setCurrentState(ActionCenterTypeWrapper.fromJson(json));
        return ActionCenterState.getCurrentState();
    }

    //-----------------------------------------------------

    @Override
    public JsonResponseParser buildRequest(String urlPath) throws ResponseParseException
    {
        return BankApplication.instance.getSessionManager().getPrivateResponse(urlPath, null);
    }

    //-----------------------------------------------------
}
