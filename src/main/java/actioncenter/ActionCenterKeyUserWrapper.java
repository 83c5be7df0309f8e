/*
 * Works like the key-lines request, but for a user case. buildRequest merges the search parameters
 * for the key with the case's CombinedKey and sends them through the session manager. parseJson
 * parses DetailLines with a blank AccountMandateDetails as the model argument.
 */
package actioncenter;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.model.ActionCenterJsonHelper;
import app.useradmin.details.AccountMandateDetails;

import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import java.util.Map;

import org.json.JSONObject;

import app.util.AppUtils;

public class ActionCenterKeyUserWrapper extends JsonRequest {

    /**
     * Case supplying the CombinedKey, set from the constructor's type argument.
     */
    public final ActionCenterType item;
    public final String key;

    public ActionCenterKeyUserWrapper(ActionCenterState searchParams, RequestCallback responseCallback, String key, ActionCenterType type) {
        super(responseCallback);
        this.key = key;
        this.item = type;
    }

    @Override
    public JsonResponseParser buildRequest(String serviceUrl) throws ResponseParseException {

        // buildSearchParams gets null as its second argument, and the map it returns must be
        // mutable because CombinedKey is put into it.
        Map<String, String> requestParams = AppUtils.buildSearchParams(key, null);
        requestParams.put("CombinedKey", item.combinedKey);
        return BankApplication.instance.getSessionManager().getPrivateResponse(serviceUrl, requestParams);
    }

    @Override
    public Object parseJson(JSONObject json) {
        return ActionCenterJsonHelper.parseModel(json, "DetailLines", new AccountMandateDetails(null, null, 0, 0, null));
    }
}
