/*
 * Extends the stock details with fund values read from the same JSON object, after the stock,
 * quote and security fields.
 */
package app.securities;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Details about a mutual fund.
 */
public class FundDetails extends StockDetails implements Serializable {

    public final String latestPriceTime2;
    public final BigDecimal shareCapitalValue;

    public FundDetails(JSONObject json) throws JSONException {
        super(json);
        // LatestPriceTime is read again here into a separate field. The overridden getter returns
        // this field rather than the one set in Security.
        latestPriceTime2 = AppUtils.optStringOrNull(json, "LatestPriceTime");
        AppUtils.optStringOrNull(json, "MorningStarCategory");
        AppUtils.optInt(json, "MorningStarRating");
        AppUtils.optDateOnly(json, "MorningStarRatingDate");
        AppUtils.optBigDecimal(json, "MorningStarSharpRation");
        AppUtils.optInt(json, "MorningStarSharpRationDecimals");
        shareCapitalValue = AppUtils.optBigDecimal(json, "ShareCapital");
        AppUtils.optBigDecimal(json, "StandardDeviation");
        AppUtils.optInt(json, "StandardDeviationDecimals");
    }

    /**
     * Overrides the Security getter, so callers holding this object through any supertype get
     * latestPriceTime2.
     */
    @Override
    public String getLatestPriceTime() {
        return latestPriceTime2;
    }

    /**
     * Overrides StockDetails.getShareCapital to return shareCapitalValue. Both fields are read
     * from the same "ShareCapital" key.
     */
    @Override
    public BigDecimal getShareCapital() {
        return shareCapitalValue;
    }
}
