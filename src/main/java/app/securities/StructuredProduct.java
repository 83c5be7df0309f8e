/*
 * Builds a structured product with AssetType.STRUCTURED_PRODUCT from the shared Instrument
 * parsing.
 */
package app.securities;

import org.json.JSONException;
import org.json.JSONObject;

import app.market.AssetType;
import app.util.AppUtils;

/**
 * Structured product.
 */
public class StructuredProduct extends Instrument {

    /**
     * Constructor.
     *
     * @param json the JSON object
     */
    public StructuredProduct(JSONObject json) throws JSONException {
        super(json, AssetType.STRUCTURED_PRODUCT);

        JSONObject additional = AppUtils.optJsonObject(json, "Additional");
        // When "Additional" is returned, it is parsed through StructuredDetails; a JSONException
        // from that parsing propagates from this constructor.
        if (additional != null) {
            new StructuredDetails(additional);
        }
    }

}
