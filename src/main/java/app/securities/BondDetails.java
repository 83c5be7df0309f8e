/*
 * Extends the stock details with bond values read from the same JSON object, after the superclass
 * constructor has read the stock, quote and security keys.
 */
package app.securities;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Details about a bond (obligation).
 */
public class BondDetails extends StockDetails {

    /**
     * Read from the "CircQuantity" key; it is the only bond-specific value this class keeps in a
     * field.
     */
    public final BigDecimal circulatingQuantity;

    public BondDetails(JSONObject json) throws JSONException {
        super(json);
        circulatingQuantity = AppUtils.optBigDecimal(json, "CircQuantity");
        AppUtils.optDateOnly(json, "ExpirationDate");
        AppUtils.optBigDecimal(json, "NominalRate");
        AppUtils.optInt(json, "NominalRateDecimals");
        AppUtils.optStringOrNull(json, "Payment");
        AppUtils.optBigDecimal(json, "YieldToMaturity");
        AppUtils.optInt(json, "YieldToMaturityDecimals");
    }

}
