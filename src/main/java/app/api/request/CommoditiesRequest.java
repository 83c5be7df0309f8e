/*
 * Describes a GET to /Markets/Commodities for the active user's market country and builds a
 * CommodityList from the reply.
 */
package app.api.request;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.market.CommodityList;
import app.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the raw ApiJsonRequest type, so parse returns an untyped Object.
 */
public class CommoditiesRequest extends ApiJsonRequest {
    public CommoditiesRequest(ApiClient apiClient) {
    }

    @Override
    public void configure(ApiJsonBuilder post) {
        post.endpoint = "/Markets/Commodities";
        post.params.put("country", UserManager.getInstance().getActiveUser().market.countryCode);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return new CommodityList(json);
    }
}
