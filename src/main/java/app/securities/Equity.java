/*
 * Builds a stock as an Index with AssetType.EQUITY. The inherited details field is filled with
 * StockDetails from the "Additional" object, or null when none is returned. One Dividend is
 * collected per element of the "Dividends" array.
 */
package app.securities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.market.AssetType;
import app.util.AppUtils;

/**
 * Equity (stock).
 */
public class Equity extends Index {

    // dividends
    public final ArrayList<Dividend> dividends;

    /**
     * Constructor.
     *
     * @param json the JSON object
     */
    public Equity(JSONObject json) throws JSONException {
        super(json, AssetType.EQUITY);

        JSONObject additional = AppUtils.optJsonObject(json, "Additional");
        details = (additional != null) ? new StockDetails(additional) : null;

        JSONArray dividendsJson = AppUtils.optJsonArray(json, "Dividends");
        // The list is always created, so getDividends returns an empty list rather than null when
        // no array is given.
        dividends = new ArrayList<>();
        if (dividendsJson != null) {
            for (int j = 0; j < dividendsJson.length(); ++j) {
                dividends.add(new Dividend(dividendsJson.getJSONObject(j)));
            }
        }

        AppUtils.optBoolean(json, "IsOwner", false);
    }

    /**
     * Returns the inherited details field typed as TradingQuote, so a caller needing the
     * StockDetails getters must cast.
     */
    public TradingQuote getStockDetails() {
        return details;
    }

    public ArrayList<Dividend> getDividends() {
        return dividends;
    }
}
