/*
 * Currency exchange-rate model filled from a JSON object, with an amount that starts at zero; two
 * rates are equal when their short names match.
 */
package app.model.currency;

import app.util.AppUtils;

import java.math.BigDecimal;
import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyRate {
    public String name;
    public String shortName;

    public BigDecimal initialAmount;
    public BigDecimal rate;

    public int rateDecimals;

    public CurrencyRate() { }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof CurrencyRate)) {
            return false;
        }

        CurrencyRate c = (CurrencyRate) o;
        // Only shortName is compared; a null shortName on the argument throws
        // NullPointerException.
        return c.shortName.equals(this.shortName);
    }

    public CurrencyRate(JSONObject oEle) throws JSONException {

        this.name = oEle.getString("Name");
        this.shortName = oEle.getString("ShortName");

        // The rate is parsed from its string form, so its decimal digits are kept exactly;
        // non-numeric text throws NumberFormatException.
        BigDecimal rate = new BigDecimal(oEle.getString("Rate"));
        this.rate = rate;

        this.initialAmount = new BigDecimal(BigInteger.ZERO);

        this.rateDecimals = AppUtils.optInt(oEle, "RateDecimals");
    }

    @Override
    public CurrencyRate clone() {
        CurrencyRate r = new CurrencyRate();
        r.name = this.name;
        r.rate = this.rate;
        r.initialAmount = this.initialAmount;
        r.shortName = this.shortName;
        r.rateDecimals = this.rateDecimals;

        return r;
    }
}
