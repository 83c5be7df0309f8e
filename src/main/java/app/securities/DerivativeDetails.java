/*
 * Reads derivative keys on top of the base Security fields, which the superclass constructor reads
 * first from the same JSON object.
 */
package app.securities;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Details about a derivative.
 */
public class DerivativeDetails extends Security {

    public DerivativeDetails(JSONObject json) throws JSONException {
        super(json);
        AppUtils.optStringOrNull(json, "Currency");
        AppUtils.optStringOrNull(json, "DailySettlement");
        AppUtils.optDateOnly(json, "ExpirationDate");
        // Price keys are read together with their matching Decimals key, as the buy and sale
        // prices here and StrikePrice with StrikePriceDecimals below.
        AppUtils.optBigDecimal(json, "OmPriceCustomerBuy");
        AppUtils.optInt(json, "OmPriceCustomerBuyDecimals");
        AppUtils.optBigDecimal(json, "OmPriceCustomerSale");
        AppUtils.optInt(json, "OmPriceCustomerSaleDecimals");
        AppUtils.optStringOrNull(json, "PhysicalDelivery");
        AppUtils.optStringOrNull(json, "SecuritySubType");
        AppUtils.optStringOrNull(json, "SecurityType");
        AppUtils.optStringOrNull(json, "StockExchange");
        AppUtils.optBigDecimal(json, "StrikePrice");
        AppUtils.optInt(json, "StrikePriceDecimals");
    }

}
