/*
 * Holds one balance and date reading parsed from JSON. fromJson leaves balance null when Balance
 * is missing, JSON null or an empty string, and rethrows JSONException as
 * IllegalArgumentException.
 */
package account;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.AppUtils;

public class ConsumptionValues {

    public final Double balance;
    public final Date date;

    public ConsumptionValues(Double balance, Date date) {
        this.balance = balance;
        this.date = date;
    }

    public static ConsumptionValues fromJson(JSONObject json) {
        try {
            Double balance = null;
            // The checks run left to right, so getString is reached only for a present, non-null
            // key, and an empty string never reaches getDouble.
            if (json.has("Balance") && !json.isNull("Balance") && json.getString("Balance").length() > 0) {
                balance = json.getDouble("Balance");
            }

            Date date = AppUtils.optDateOnly(json, "Date");

            return new ConsumptionValues(balance, date);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid ConsumptionValues json", e);
        }
    }
}
