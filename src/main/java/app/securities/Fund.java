/*
 * Builds a mutual fund as an Index with AssetType.FUND. The inherited details field gets
 * FundDetails from "Additional", or null when that object is absent.
 */
package app.securities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.market.AssetType;
import app.util.AppUtils;

/**
 * Mutual fund.
 */
public class Fund extends Index {

    // dividends
    public final ArrayList<Dividend> dividends;

    /**
     * Constructor.
     *
     * @param json the JSON object
     */
    public Fund(JSONObject json) throws JSONException {
        super(json, AssetType.FUND);

        JSONObject additional = AppUtils.optJsonObject(json, "Additional");
        details = (additional != null) ? new FundDetails(additional) : null;

        JSONArray dividendsJson = AppUtils.optJsonArray(json, "Dividends");
        // Dividends are parsed in array order, one Dividend per element. The list is empty, never
        // null, when the array is missing.
        dividends = new ArrayList<>();
        if (dividendsJson != null) {
            for (int j = 0; j < dividendsJson.length(); ++j) {
                dividends.add(new Dividend(dividendsJson.getJSONObject(j)));
            }
        }

        AppUtils.optBoolean(json, "IsOwner", false);
    }

}
