/*
 * Fetches several papers at once and turns each JSON entry into the Instrument subclass named by
 * its Additional.PaperType. The ids are sent as one "Papers" parameter along with the active
 * user's country. parse walks the "Papers" array of the reply in order.
 */
package app.api.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.market.AssetType;
import app.securities.Bond;
import app.securities.Commodity;
import app.securities.Derivative;
import app.securities.Equity;
import app.securities.Fund;
import app.securities.Index;
import app.securities.Instrument;
import app.securities.StructuredProduct;
import app.user.UserManager;
import app.util3.AppUtils;

public class PapersRequest extends ApiJsonRequest<Instrument[]> {
    /**
     * Passed through unchanged as one parameter value; no splitting or validation happens here.
     */
    public final String paperIds;

    public PapersRequest(ApiClient apiClient, String ids) {
        this.paperIds = ids;
    }

    @Override
    public void configure(ApiJsonBuilder post) {
        post.endpoint = "/Papers";
        post.params.put("Papers", this.paperIds);
        post.params.put("country", UserManager.getInstance().getActiveUser().market.countryCode);
    }

    @Override
    public Instrument[] parse(JSONObject json) throws JSONException {
        JSONArray arr = AppUtils.getJsonArray(json, "Papers");
        // The result has one slot per reply entry, keeping the server's order.
        Instrument[] obj = new Instrument[arr.length()];
        for (int i = 0; i < arr.length(); i++) {
            JSONObject current = arr.getJSONObject(i);
            // The type stays "" when either "Additional" or "PaperType" is missing, and an empty
            // type matches none of the labels below.
            String type = "";
            if (current.has("Additional")) {
                JSONObject additional = current.getJSONObject("Additional");
                if (additional.has("PaperType")) {
                    type = additional.getString("PaperType");
                }
            }
            // Matching is exact and case-sensitive against each AssetType label. An entry matching
            // no label leaves a null slot, so the returned array may contain nulls and callers
            // should check each element.
            if (type.equals(AssetType.BOND.label)) {
                obj[i] = new Bond(current);
            } else if (type.equals(AssetType.COMMODITY.label)) {
                obj[i] = new Commodity(current);
            } else if (type.equals(AssetType.DERIVATIVE.label)) {
                obj[i] = new Derivative(current);
            } else if (type.equals(AssetType.EQUITY.label)) {
                obj[i] = new Equity(current);
            } else if (type.equals(AssetType.FUND.label)) {
                obj[i] = new Fund(current);
            } else if (type.equals(AssetType.INDEX.label)) {
                obj[i] = new Index(current);
            } else if (type.equals(AssetType.STRUCTURED_PRODUCT.label)) {
                obj[i] = new StructuredProduct(current);
            }
        }
        return obj;
    }
}
