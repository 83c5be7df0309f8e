/*
 * Base class for the instrument types. It reads the paper id and name from JSON and builds the ask
 * and bid price levels. Subclasses call this constructor first with their asset type, then parse
 * their own "Additional" details and lists.
 */
package app.securities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.market.AssetType;
import app.util.AppUtils;

/**
 * Financial instrument.
 */
public abstract class Instrument implements Serializable {

    public final String paperId;
    public final String paperName;

    public final ArrayList<PriceLevel> asks;
    public final ArrayList<PriceLevel> bids;


    /**
     * Constructor.
     *
     * @param json the JSON object
     */
    public Instrument(JSONObject json, AssetType type)
            throws JSONException {
        paperId = AppUtils.optStringOrNull(json, "PaperId");
        paperName = AppUtils.optStringOrNull(json, "PaperName");

        // Each "Ask" element becomes one PriceLevel, in array order. The list is empty rather than
        // null when the array is missing, and bids below follow the same rule.
        JSONArray asksJson = AppUtils.optJsonArray(json, "Ask");
        asks = new ArrayList<PriceLevel>();
        if (asksJson != null) {
            for (int i = 0; i < asksJson.length(); ++i) {
                asks.add(new PriceLevel(asksJson.getJSONObject(i)));
            }
        }

        JSONArray bidsJson = AppUtils.optJsonArray(json, "Bid");
        bids = new ArrayList<PriceLevel>();
        if (bidsJson != null) {
            for (int i = 0; i < bidsJson.length(); ++i) {
                bids.add(new PriceLevel(bidsJson.getJSONObject(i)));
            }
        }
    }

    public String getPaperName() {
        return paperName;
    }
}
