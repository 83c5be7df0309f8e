/*
 * Adds stock fields to the trading quote: the latest ask and bid with their decimals, and share
 * capital. All of them are read from the same JSON object after the quote and security fields.
 * Equity stores an instance as its details, and FundDetails and BondDetails extend this class.
 */
package app.securities;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Specific details for a stock, extends TradingQuote.
 */
public class StockDetails extends TradingQuote {

    public final BigDecimal latestAsk;
    public final BigDecimal latestBid;
    public final BigDecimal shareCapital;

    /**
     * Integer rather than int, so each decimals field can be null.
     */
    public final Integer latestAskDecimals;
    public final Integer latestBidDecimals;

    public StockDetails(JSONObject json) throws JSONException {
        super(json);
        AppUtils.optStringOrNull(json, "Currency");
        latestAsk = AppUtils.optBigDecimal(json, "LatestAsk");
        latestAskDecimals = AppUtils.optInt(json, "LatestAskDecimals");
        latestBid = AppUtils.optBigDecimal(json, "LatestBid");
        latestBidDecimals = AppUtils.optInt(json, "LatestBidDecimals");
        AppUtils.optStringOrNull(json, "Sector");
        AppUtils.optStringOrNull(json, "SecuritySubType");
        AppUtils.optStringOrNull(json, "SecurityType");
        shareCapital = AppUtils.optBigDecimal(json, "ShareCapital");
        AppUtils.optStringOrNull(json, "StockExchange");
    }

    /**
     * FundDetails overrides this to return its own field, which it reads from the same
     * ShareCapital key.
     */
    public BigDecimal getShareCapital() {
        return shareCapital;
    }

    public BigDecimal getLatestAsk() {
        return latestAsk;
    }

    public Integer getLatestAskDecimals() {
        return latestAskDecimals;
    }

    public BigDecimal getLatestBid() {
        return latestBid;
    }

    public Integer getLatestBidDecimals() {
        return latestBidDecimals;
    }
}
