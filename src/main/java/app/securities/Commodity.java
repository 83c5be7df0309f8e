/*
 * Builds a commodity as an Index with AssetType.COMMODITY. That Index constructor leaves details
 * unset, so this one fills them from "Additional" through CommodityDetails, or sets null.
 */
package app.securities;

import org.json.JSONException;
import org.json.JSONObject;

import app.market.AssetType;
import app.util.AppUtils;

/**
 * Commodity.
 */
public class Commodity extends Index {

    /**
     * Constructor.
     *
     * @param json the JSON object
     */
    public Commodity(JSONObject json) throws JSONException {
        super(json, AssetType.COMMODITY);

        JSONObject additional = AppUtils.optJsonObject(json, "Additional");
        details = (additional != null) ? new CommodityDetails(additional) : null;
    }

}
