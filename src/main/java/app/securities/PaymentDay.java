/*
 * Reads one payment day entry's "Day" string from a JSON object.
 */
package app.securities;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Payment day data.
 */
public class PaymentDay implements Serializable {

    public PaymentDay(JSONObject json) throws JSONException {
        AppUtils.optStringOrNull(json, "Day");
    }

}
