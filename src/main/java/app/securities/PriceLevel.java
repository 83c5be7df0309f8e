/*
 * Holds one ask or bid level parsed from JSON: the count, the price value, and how many decimals
 * that value has.
 */
package app.securities;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Price level data.
 */
public class PriceLevel implements Serializable {

    public final BigDecimal count;
    public final BigDecimal value;
    /**
     * Integer rather than int, so it can be null.
     */
    public final Integer valueDecimals;

    public PriceLevel(JSONObject json) throws JSONException {
        count = AppUtils.optBigDecimal(json, "Count");
        value = AppUtils.optBigDecimal(json, "Value");
        valueDecimals = AppUtils.optInt(json, "ValueDecimals");
    }

}
