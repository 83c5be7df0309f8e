/*
 * Reads the day and 52-week quote figures for a paper on top of the base security fields, pairing
 * each value with a decimals count. Only the highs and lows are kept in fields and exposed through
 * getters; the change keys are read in the same pass. Index keeps an instance as its details, and
 * CommodityDetails and StockDetails build on this class.
 */
package app.securities;

import java.io.Serializable;
import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Contains the trading quotes data which may be available
 * for a paper.
 */
public class TradingQuote extends Security implements Serializable {

    /**
     * Each BigDecimal here has a matching Integer decimals field below, read from the same key
     * name with a Decimals suffix.
     */
    public final BigDecimal todaysHigh;
    public final BigDecimal todaysLow;
    
    public final BigDecimal weeks52High;
    public final BigDecimal weeks52Low;

    /**
     * Integer rather than int, so each decimals count can be null.
     */
    public final Integer todaysHighDecimals;
    public final Integer todaysLowDecimals;
    public final Integer weeks52HighDecimals;
    public final Integer weeks52LowDecimals;

    
    public TradingQuote(JSONObject json) throws JSONException {
        super(json);
        // The nominal and percent change keys are read in the same order as the high and low keys,
        // each value followed by its Decimals key.
        AppUtils.optBigDecimal(json, "TodaysChangeNominal");
        AppUtils.optInt(json, "TodaysChangeNominalDecimals");
        AppUtils.optBigDecimal(json, "TodaysChangePercent");
        AppUtils.optInt(json, "TodaysChangePercentDecimals");
        todaysHigh = AppUtils.optBigDecimal(json, "TodaysHigh");
        todaysHighDecimals = AppUtils.optInt(json, "TodaysHighDecimals");
        todaysLow = AppUtils.optBigDecimal(json, "TodaysLow");
        todaysLowDecimals = AppUtils.optInt(json, "TodaysLowDecimals");
        AppUtils.optBigDecimal(json, "Weeks52ChangeNominal");
        AppUtils.optInt(json, "Weeks52ChangeNominalDecimals");
        AppUtils.optBigDecimal(json, "Weeks52ChangePercent");
        AppUtils.optInt(json, "Weeks52ChangePercentDecimals");
        weeks52High = AppUtils.optBigDecimal(json, "Weeks52High");
        weeks52HighDecimals = AppUtils.optInt(json, "Weeks52HighDecimals");
        weeks52Low = AppUtils.optBigDecimal(json, "Weeks52Low");
        weeks52LowDecimals = AppUtils.optInt(json, "Weeks52LowDecimals");
    }

    /**
     * Each getter returns its parsed value unchanged. Pair a value with its matching decimals
     * getter, such as getTodaysHigh with getTodaysHighDecimals.
     */
    public BigDecimal getTodaysHigh() {
        return todaysHigh;
    }

    public Integer getTodaysHighDecimals() {
        return todaysHighDecimals;
    }

    public BigDecimal getTodaysLow() {
        return todaysLow;
    }

    public Integer getTodaysLowDecimals() {
        return todaysLowDecimals;
    }

    public BigDecimal getWeeks52High() {
        return weeks52High;
    }

    public Integer getWeeks52HighDecimals() {
        return weeks52HighDecimals;
    }

    public BigDecimal getWeeks52Low() {
        return weeks52Low;
    }

    public Integer getWeeks52LowDecimals() {
        return weeks52LowDecimals;
    }
}
