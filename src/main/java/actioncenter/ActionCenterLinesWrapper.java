/*
 * Requests a case's detail lines keyed only by CombinedKey. buildRequest sends that single
 * parameter through the application's session manager. parseJson passes the DetailLines array to
 * ActionCenterJsonHelper.parseModel with an empty IdKeyValue as the model. Request and parsing
 * match ActionCenterUserWrapper exactly.
 */
package actioncenter;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.model.ActionCenterJsonHelper;
import app.model.identity.IdKeyValue;

import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ActionCenterLinesWrapper extends JsonRequest {

    public final ActionCenterType item;

    public ActionCenterLinesWrapper(ActionCenterState state, RequestCallback task, ActionCenterType item) {
        super(task);
        this.item = item;
    }

    @Override
    public JsonResponseParser buildRequest(String serviceUrl) throws ResponseParseException {

        // Sized for the single parameter put into it.
        Map<String, String> requestParams = new HashMap<>(1);
        requestParams.put("CombinedKey", item.combinedKey);
        return BankApplication.instance.getSessionManager().getPrivateResponse(serviceUrl, requestParams);
    }

    @Override
    public Object parseJson(JSONObject json) {
        return ActionCenterJsonHelper.parseModel(json, "DetailLines", IdKeyValue.empty());
    }
}
