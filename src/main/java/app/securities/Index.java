package app.securities;

import org.json.JSONException;
import org.json.JSONObject;

import app.market.AssetType;
import app.util.AppUtils;

/**
 * Index.
 */
public class Index extends Instrument {

    // trading quote details
    public TradingQuote details;

    /**
     * Constructor.
     *
     * @param json the JSON object
     */
    public Index(JSONObject json) throws JSONException {
        // A plain index parses details as TradingQuote when Additional is present; otherwise
        // details is null.
        super(json, AssetType.INDEX);

        JSONObject additional = AppUtils.optJsonObject(json, "Additional");
        details = (additional != null) ? new TradingQuote(additional) : null;
    }

    /**
     * Constructor with an asset type; leaves the details unset.
     *
     * @param json the JSON object
     * @param type the asset type
     */
    public Index(JSONObject json, AssetType type) throws JSONException {
        // Subclasses call this and assign details themselves; until they do, details is null.
        super(json, type);
    }

    public TradingQuote getIndexQuote() {
        return details;
    }
}
