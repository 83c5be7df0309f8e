/*
 * Builds a derivative with AssetType.DERIVATIVE from the shared Instrument parsing.
 */
package app.securities;

import org.json.JSONException;
import org.json.JSONObject;

import app.market.AssetType;
import app.util.AppUtils;

/**
 * Derivative.
 */
public class Derivative extends Instrument {

    /**
     * Constructor.
     *
     * @param json the JSON object
     */
    public Derivative(JSONObject json) throws JSONException {
        super(json, AssetType.DERIVATIVE);

        JSONObject additional = AppUtils.optJsonObject(json, "Additional");
        // When an "Additional" object is returned, it is parsed through DerivativeDetails; any
        // JSONException raised there propagates out of this constructor.
        if (additional != null) {
            new DerivativeDetails(additional);
        }
    }

}
