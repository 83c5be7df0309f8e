/*
 * Reads one drawing entry's payment date, its percentage and the percentage decimals, and its
 * publish date from a JSON object.
 */
package app.securities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Bond drawings data.
 */
public class BondDrawing implements Serializable {

    public BondDrawing(JSONObject json) throws JSONException {
        AppUtils.optDateOnly(json, "PaymentDate");
        AppUtils.optBigDecimal(json, "Percentage");
        AppUtils.optInt(json, "PercentageDecimals");
        AppUtils.optDateOnly(json, "PublishDate");
    }

}
