/*
 * Describes a GET to /Markets/Governmentbonds for the active user's market country and builds a
 * GovernmentList from the reply.
 */
package app.api.request;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.market.GovernmentList;
import app.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GovernmentBondsRequest extends ApiJsonRequest {
    public GovernmentBondsRequest(ApiClient apiClient) {
    }

    @Override
    public void configure(ApiJsonBuilder post) {
        post.endpoint = "/Markets/Governmentbonds";
        // The country code is read from the active user's market each time configure runs.
        post.params.put("country", UserManager.getInstance().getActiveUser().market.countryCode);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return new GovernmentList(json);
    }
}
