/*
 * Requests the detail lines of one case filtered by a search key. buildRequest starts from the map
 * AppUtils.buildSearchParams returns for the key, adds the case's CombinedKey, and sends the
 * result through the session manager. parseJson hands the DetailLines of the reply to
 * ActionCenterJsonHelper.parseModel, with a blank CustomerPaymentDetails as the model argument.
 */
package actioncenter;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.model.ActionCenterJsonHelper;
import app.useradmin.details.CustomerPaymentDetails;

import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import java.util.Map;

import org.json.JSONObject;

import app.util.AppUtils;

public class ActionCenterKeyLinesWrapper extends JsonRequest {

    public final ActionCenterType item;
    public final String key;

    public ActionCenterKeyLinesWrapper(ActionCenterState state, RequestCallback task, String key, ActionCenterType item) {
        super(task);
        this.key = key;
        this.item = item;
    }

    @Override
    public JsonResponseParser buildRequest(String serviceUrl) throws ResponseParseException {

        // The returned map must accept put, since CombinedKey is added to it next.
        Map<String, String> requestParams = AppUtils.buildSearchParams(key, null);
        requestParams.put("CombinedKey", item.combinedKey);
        return BankApplication.instance.getSessionManager().getPrivateResponse(serviceUrl, requestParams);
    }

    @Override
    public Object parseJson(JSONObject json) {
        return ActionCenterJsonHelper.parseModel(json, "DetailLines", new CustomerPaymentDetails(null, null, 0, 0, null));
    }
}
