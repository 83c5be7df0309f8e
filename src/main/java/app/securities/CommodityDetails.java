/*
 * Commodity details carry exactly the trading quote fields; the constructor only delegates to
 * TradingQuote.
 */
package app.securities;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details about a commodity.
 */
public class CommodityDetails extends TradingQuote {

    public CommodityDetails(JSONObject json) throws JSONException {
        super(json);
    }

}
