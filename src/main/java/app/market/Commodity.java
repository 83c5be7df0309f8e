/*
 * Builds one commodity quote from a JSON object, keeping its change, icon, name, unit and value.
 * It also implements ExpandableItem: the expanded flag starts false, and the expanded height is a
 * fixed pixel size computed once at construction.
 */
package app.market;

import app.ui.expanding.ExpandableItem;
import app.util3.AppUtils;
import java.io.Serializable;
import java.math.BigDecimal;
import org.json.JSONException;
import org.json.JSONObject;

public class Commodity implements Serializable, ExpandableItem {
    public final BigDecimal change;
    public final String icon;
    public final String name;
    public final String unit;
    public final BigDecimal value;

    /**
     * Backs the ExpandableItem expanded state; unlike the quote fields it is mutable and starts
     * false.
     */
    public boolean selected = false;
    public int height;

    public Commodity(JSONObject json)
            throws JSONException {
        this.change = app.util.AppUtils.optBigDecimal(json, "Change");
        app.util.AppUtils.optBigDecimal(json, "ChangeYear");
        app.util.AppUtils.optStringOrNull(json, "Currency");
        this.icon = app.util.AppUtils.optStringOrNull(json, "Icon");
        this.name = app.util.AppUtils.optStringOrNull(json, "Name");
        this.unit = app.util.AppUtils.optStringOrNull(json, "Unit");
        app.util.AppUtils.optStringOrNull(json, "PaperId");
        this.value = app.util.AppUtils.optBigDecimal(json, "Value");
        app.util.AppUtils.optBigDecimal(json, "Weeks52Low");
        app.util.AppUtils.optBigDecimal(json, "Weeks52High");
        app.util.AppUtils.optInt(json, "Weeks52LowDecimals").intValue();
        app.util.AppUtils.optInt(json, "Weeks52HighDecimals").intValue();
        app.util.AppUtils.optBoolean(json, "NoTrading", false);

        // 60 dp is converted to pixels once here, and getExpandedHeight returns this stored value
        // unless height is reassigned.
        height = AppUtils.dpToPx(60.0F);
    }

    @Override
    public void setExpanded(boolean expanded) {
        selected = expanded;
    }

    @Override
    public boolean isExpanded() {
        return selected;
    }

    @Override
    public int getExpandedHeight() {
        return height;
    }
}
