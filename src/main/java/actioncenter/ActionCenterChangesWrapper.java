/*
 * Requests the change details of one action-center case. buildRequest sends the case's CombinedKey
 * as the only parameter through the application's session manager. parseJson reads OutputData and
 * wraps the paging flag, the LastRowRepos cursor and the merged DetailLines items in an
 * ActionCenterJsonHelper. Any exception during parsing is rethrown as IllegalArgumentException.
 */
package actioncenter;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.model.ActionCenterJsonHelper;
import app.model.identity.IdKeyValue;

import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.util.StringUtils;
import app.util3.AppUtils;

public class ActionCenterChangesWrapper extends JsonRequest {

    /**
     * Case whose combinedKey identifies the request.
     */
    public final ActionCenterType item;

    public ActionCenterChangesWrapper(ActionCenterState state, RequestCallback task, ActionCenterType item) {
        super(task);
        this.item = item;
    }

    @Override
    public JsonResponseParser buildRequest(String serviceUrl) throws ResponseParseException {

        // Capacity of one, since exactly one parameter is added.
        Map<String, String> requestParams = new HashMap<>(1);
        requestParams.put("CombinedKey", item.combinedKey);
        return BankApplication.instance.getSessionManager().getPrivateResponse(serviceUrl, requestParams);
    }

    @Override
    public Object parseJson(JSONObject json) {
        // An empty IdKeyValue is passed to parseItemsWithMerge and named in the error message.
        IdKeyValue modelClass = IdKeyValue.empty();
        try {
            JSONObject outputData = AppUtils.getJsonObject(json, "OutputData");
            boolean moreRows = AppUtils.getBoolean(outputData, "MoreRows", false);
            String lastRows = AppUtils.getStringOrDefault(outputData, "LastRowRepos", null);

            // Uses app.util.AppUtils, a different class from the app.util3 AppUtils imported
            // above.
            ArrayList<Object> list = app.util.AppUtils.parseItemsWithMerge(outputData, "DetailLines", modelClass);
            return new ActionCenterJsonHelper(moreRows, lastRows, list);
        } catch (Exception e) {
            throw new IllegalArgumentException(StringUtils.concat("Invalid ActionCenterChangesACUCBDWrapper json for " + "Item" + " class: ", modelClass), e);
        }
    }
}
