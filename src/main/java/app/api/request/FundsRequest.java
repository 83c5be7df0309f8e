/*
 * Describes a GET to /Markets/Funds for the active user's market country and builds a PaperList
 * from the reply.
 */
package app.api.request;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.market.PaperList;
import app.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the raw ApiJsonRequest type, so callers receive parse's result as Object.
 */
public class FundsRequest extends ApiJsonRequest {
    public FundsRequest(ApiClient apiClient) {
    }

    @Override
    public void configure(ApiJsonBuilder post) {
        post.endpoint = "/Markets/Funds";
        post.params.put("country", UserManager.getInstance().getActiveUser().market.countryCode);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return new PaperList(json);
    }
}
