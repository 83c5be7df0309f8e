/*
 * One performance row with change, interest figure, period and name, each read through an optional
 * lookup.
 */
package app.market;

import java.math.BigDecimal;
import org.json.JSONException;
import org.json.JSONObject;

public class Performance {
    public final BigDecimal change;
    public final BigDecimal interests;
    public final String period;
    public final String name;

    public Performance(JSONObject json)
            throws JSONException {
        // Change and Interests are read as BigDecimal, while Name and Period are kept as strings
        // exactly as the server sends them.
        this.change = app.util.AppUtils.optBigDecimal(json, "Change");
        app.util.AppUtils.optStringOrNull(json, "ChangeText");
        this.interests = app.util.AppUtils.optBigDecimal(json, "Interests");
        this.name = app.util.AppUtils.optStringOrNull(json, "Name");
        this.period = app.util.AppUtils.optStringOrNull(json, "Period");
    }
}
