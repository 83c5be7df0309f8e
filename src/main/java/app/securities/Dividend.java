/*
 * Holds one dividend record parsed from JSON: its currency, date and value, and the number of
 * decimals for that value. The getters return the parsed fields unchanged.
 */
package app.securities;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Dividend data.
 */
public class Dividend implements Serializable {

    public final String currency;
    public final Date date;
    public final BigDecimal value;
    /**
     * Declared as Integer rather than int, so the field can hold null.
     */
    public final Integer valueDecimals;

    public Dividend(JSONObject json) throws JSONException {
        currency = AppUtils.optStringOrNull(json, "Currency");
        date = AppUtils.optDateOnly(json, "Date");
        value = AppUtils.optBigDecimal(json, "Value");
        valueDecimals = AppUtils.optInt(json, "ValueDecimals");
    }

    public String getCurrency() {
        return currency;
    }

    public Date getDate() {
        return date;
    }

    public BigDecimal getValue() {
        return value;
    }

    public Integer getValueDecimals() {
        return valueDecimals;
    }
}
