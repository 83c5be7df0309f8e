/*
 * Fetches DetailLines for a search key and an action-center item, and parses them through
 * ActionCenterJsonHelper.parseModel with a CustomerUserDetails template. The request map comes
 * from AppUtils.buildSearchParams for the key, with the item's combined key put on top. Only the
 * template type sets this apart from the other DetailLines wrappers that use parseModel.
 */
package actioncenter;

import app.base.BankApplication;
import app.ui.dialog.model.ModelRecord;
import app.model.ActionCenterJsonHelper;
import app.useradmin.details.CustomerUserDetails;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import app.util.AppUtils;

import java.util.Map;

import org.json.JSONObject;

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterDetailLinesWrapper extends JsonRequest
{
    /**
     * Search key turned into request parameters by buildSearchParams.
     */
    public final String key;

    public final ActionCenterType keySource;

    //-----------------------------------------------------

    public ActionCenterDetailLinesWrapper(ActionCenterState source, RequestCallback callback, String key, ActionCenterType keySource)
    {
        super(callback);
        this.key = key;
        this.keySource = keySource;
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        // The template is built from null and zero arguments and is passed only as parseModel's
        // template argument.
        return ActionCenterJsonHelper.parseModel(json, "DetailLines",
            new CustomerUserDetails(null, null, null, 0, 0));
    }

    //-----------------------------------------------------

    @Override
    public JsonResponseParser buildRequest(String urlPath) throws ResponseParseException
    {
        Map<String, String> request = AppUtils.buildSearchParams(key, (ModelRecord) null);
        // Put after buildSearchParams, so the item's key overrides any CombinedKey entry that call
        // produced.
        request.put("CombinedKey", keySource.combinedKey);
        return BankApplication.instance.getSessionManager().getPrivateResponse(urlPath, request);
    }

    //-----------------------------------------------------
}
