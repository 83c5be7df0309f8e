/*
 * Builds a bond from a JSON object. The Instrument base first reads the identifiers and the ask
 * and bid levels under AssetType.BOND. This constructor then adds the optional details and two
 * lists. The details come from the "Additional" object through BondDetails, and stay null when no
 * such object is returned.
 */
package app.securities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.market.AssetType;
import app.util.AppUtils;

/**
 * Bond (obligation).
 */
public class Bond extends Instrument {

    // additional details
    public final BondDetails details;

    // bond's drawings
    public final ArrayList<BondDrawing> drawings;

    // payment days
    public final ArrayList<PaymentDay> paymentDays;

    /**
     * Constructor.
     *
     * @param json the JSON object
     */
    public Bond(JSONObject json) throws JSONException {
        super(json, AssetType.BOND);

        JSONObject additional = AppUtils.optJsonObject(json, "Additional");
        details = (additional != null) ? new BondDetails(additional) : null;

        JSONArray drawingsJson = AppUtils.optJsonArray(json, "BondDrawings");
        drawings = new ArrayList<BondDrawing>();
        // Drawings, and the payment days below, are built one per array element in array order.
        // Each list is created before this check, so it is empty rather than null when its array
        // is missing.
        if (drawingsJson != null) {
            for (int j = 0; j < drawingsJson.length(); ++j) {
                drawings.add(new BondDrawing(drawingsJson.getJSONObject(j)));
            }
        }

        AppUtils.optBoolean(json, "IsOwner", false);

        JSONArray paymentDaysJson = AppUtils.optJsonArray(json, "PaymentDays");
        paymentDays = new ArrayList<PaymentDay>();
        if (paymentDaysJson != null) {
            for (int j = 0; j < paymentDaysJson.length(); ++j) {
                paymentDays.add(new PaymentDay(paymentDaysJson.getJSONObject(j)));
            }
        }
    }

}
