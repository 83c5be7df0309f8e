/*
 * Fetches the DetailLines for one action-center item, sending only that item's combined key.
 * Parsing is handed to ActionCenterJsonHelper.parseModel with a SectionLabelDetails built from
 * three nulls as its template argument, and the result is whatever parseModel returns.
 */
package actioncenter;

import app.base.BankApplication;
import app.model.ActionCenterJsonHelper;
import app.useradmin.details.SectionLabelDetails;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterDetailLinesByKeyWrapper extends JsonRequest
{
    /**
     * Supplies combinedKey, the single request parameter sent by buildRequest.
     */
    public final ActionCenterType keySource;

    //-----------------------------------------------------

    public ActionCenterDetailLinesByKeyWrapper(ActionCenterState source, RequestCallback callback, ActionCenterType keySource)
    {
        super(callback);
        this.keySource = keySource;
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        // No exception handling here, so anything parseModel throws reaches the caller unchanged.
        return ActionCenterJsonHelper.parseModel(json, "DetailLines",
            new SectionLabelDetails(null, null, null));
    }

    //-----------------------------------------------------

    @Override
    public JsonResponseParser buildRequest(String urlPath) throws ResponseParseException
    {
        Map<String, String> request = new HashMap<String, String>(1);
        request.put("CombinedKey", keySource.combinedKey);
        return BankApplication.instance.getSessionManager().getPrivateResponse(urlPath, request);
    }

    //-----------------------------------------------------
}
