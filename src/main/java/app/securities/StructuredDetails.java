/*
 * Extends the bond details with structured product keys. They are read after all bond, stock,
 * quote and security keys, from the same JSON object.
 */
package app.securities;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Structured product details.
 */
public class StructuredDetails extends BondDetails {

    public StructuredDetails (JSONObject json) throws JSONException {
        super (json);
        AppUtils.optInt(json, "MaxRedemptionPrice");
        AppUtils.optInt(json, "MinRedemptionPrice");
        // NominalRate and its decimals are also read by the BondDetails constructor, which runs
        // first through super.
        AppUtils.optBigDecimal(json, "NominalRate");
        AppUtils.optInt(json, "NominalRateDecimals");
        AppUtils.optBigDecimal(json, "ParticipationPercentage");
        AppUtils.optInt(json, "ParticipationPercentageDecimals");
        AppUtils.optBigDecimal(json, "TradeUnit");
        AppUtils.optInt(json, "TradeUnitDecimals");
    }

}
