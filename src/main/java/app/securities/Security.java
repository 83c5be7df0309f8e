/*
 * Base of the detail classes: reads the common price, trade and volume fields from a JSON object
 * and exposes them through getters. DerivativeDetails and TradingQuote, and through TradingQuote
 * the stock, fund, bond, structured and commodity details, call this constructor first. These keys
 * are therefore read before any subclass keys.
 */
package app.securities;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Base security data shared by the detail classes.
 */
public class Security implements Serializable {

    public final BigDecimal latestPrice;
    public final BigDecimal trades;
    public final BigDecimal volume;
    public final Integer volumeDecimals;

    public final String isin;
    public final String latestPriceTime;

    public final Integer latestPriceDecimals;

    public Security(JSONObject json) throws JSONException {
        AppUtils.optStringOrNull(json, "Country");
        isin = AppUtils.optStringOrNull(json, "ISIN");
        latestPrice = AppUtils.optBigDecimal(json, "LatestPrice");
        latestPriceDecimals = AppUtils.optInt(json, "LatestPriceDecimals");
        latestPriceTime = AppUtils.optStringOrNull(json, "LatestPriceTime");
        AppUtils.optInt(json, "PaperPriceUpdateInterval");
        AppUtils.optStringOrNull(json, "PaperType");
        trades = AppUtils.optBigDecimal(json, "Trades");
        volume = AppUtils.optBigDecimal(json, "Volume");
        // VolumeDecimals is read through optInteger with 0 passed as the fallback, unlike the
        // optInt calls used for the other decimals fields.
        volumeDecimals = AppUtils.optInteger(json, "VolumeDecimals", 0);
    }

    /**
     * FundDetails overrides this to return its own copy, read from the same LatestPriceTime key.
     */
    public String getLatestPriceTime() {
        return latestPriceTime;
    }

    public BigDecimal getLatestPrice() {
        return latestPrice;
    }

    public Integer getLatestPriceDecimals() {
        return latestPriceDecimals;
    }

    public BigDecimal getTrades() {
        return trades;
    }

    public BigDecimal getVolume() {
        return volume;
    }

    public Integer getVolumeDecimals() {
        return volumeDecimals;
    }

    public String getIsin() {
        return isin;
    }
}
