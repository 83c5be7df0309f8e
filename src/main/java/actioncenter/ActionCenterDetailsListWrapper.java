/*
 * Fetches DetailLines for a search key and an action-center item, and parses them through
 * ActionCenterJsonHelper.parseModel with a SecurityEntitlementDetails template. buildRequest
 * starts from AppUtils.buildSearchParams for the key with a null ModelRecord and then adds the
 * item's combined key. The request side matches ActionCenterDetailLinesWrapper; only the template
 * type differs.
 */
package actioncenter;

import app.base.BankApplication;
import app.ui.dialog.model.ModelRecord;
import app.model.ActionCenterJsonHelper;
import app.useradmin.details.SecurityEntitlementDetails;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import app.util.AppUtils;

import java.util.Map;

import org.json.JSONObject;

//----------------------------------------------------------------------------------------------------------------------

public class ActionCenterDetailsListWrapper extends JsonRequest
{
    /**
     * Search key handed to buildSearchParams when the request is built.
     */
    public final String key;

    public final ActionCenterType keySource;

    //-----------------------------------------------------

    public ActionCenterDetailsListWrapper(ActionCenterState source, RequestCallback callback, String key, ActionCenterType keySource)
    {
        super(callback);
        this.key = key;
        this.keySource = keySource;
    }

    //-----------------------------------------------------

    @Override
    public Object parseJson(JSONObject json)
    {
        // The template is built from two nulls and two zeros; any parse failure from parseModel
        // propagates, since nothing here catches it.
        return ActionCenterJsonHelper.parseModel(json, "DetailLines",
            new SecurityEntitlementDetails(null, null, 0, 0));
    }

    //-----------------------------------------------------

    @Override
    public JsonResponseParser buildRequest(String urlPath) throws ResponseParseException
    {
        Map<String, String> request = AppUtils.buildSearchParams(key, (ModelRecord) null);
        // Map.put here replaces any CombinedKey the search parameters already held.
        request.put("CombinedKey", keySource.combinedKey);
        return BankApplication.instance.getSessionManager().getPrivateResponse(urlPath, request);
    }

    //-----------------------------------------------------
}

//----------------------------------------------------------------------------------------------------------------------
