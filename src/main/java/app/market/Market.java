/*
 * Builds one market summary from JSON: its id, name, icon, total value and percent change, plus
 * closed and has-details flags. It also implements ExpandableItem through a mutable selected flag
 * and an expanded height computed once at construction.
 */
package app.market;

import app.ui.expanding.ExpandableItem;
import app.util3.AppUtils;
import java.io.Serializable;
import java.math.BigDecimal;
import org.json.JSONException;
import org.json.JSONObject;

public class Market implements Serializable, ExpandableItem {
    public final boolean hasDetails;
    public final String icon;
    public final String marketId;
    public final String marketName;
    public final BigDecimal totalValueChangePercent;
    public final BigDecimal totalValue;
    public final boolean closed;
    /**
     * Mutable ExpandableItem state that starts collapsed, while every parsed quote field stays
     * final.
     */
    public boolean selected = false;
    public int height;

    public Market(JSONObject json)
            throws JSONException {
        // Both flags default to false when their keys are missing, so a market counts as open with
        // no details unless the server says otherwise.
        this.hasDetails = app.util.AppUtils.optBoolean(json, "HasDetails", false);
        this.icon = app.util.AppUtils.optStringOrNull(json, "Icon");
        this.marketId = app.util.AppUtils.optStringOrNull(json, "MarketId");
        this.marketName = app.util.AppUtils.optStringOrNull(json, "MarketName");
        // The value and percent fields come from optBigDecimal and are read independently of each
        // other.
        this.totalValueChangePercent = app.util.AppUtils.optBigDecimal(json, "TotalValueChangePercent");
        this.totalValue = app.util.AppUtils.optBigDecimal(json, "TotalValue");
        app.util.AppUtils.optBigDecimal(json, "NominalValue");
        app.util.AppUtils.optInteger(json, "NominalValueDecimals", 2).intValue();
        app.util.AppUtils.optStringOrNull(json, "PaperId");
        app.util.AppUtils.optBigDecimal(json, "Weeks52High");
        app.util.AppUtils.optInteger(json, "Weeks52HighDecimals", 2).intValue();
        app.util.AppUtils.optBigDecimal(json, "Weeks52Low");
        app.util.AppUtils.optInteger(json, "Weeks52LowDecimals", 2).intValue();
        // IsClosed is read last, after the nominal and 52-week lookups, and maps to closed.
        this.closed = app.util.AppUtils.optBoolean(json, "IsClosed", false);

        // Expanded height is 60 dp in pixels, fixed here and returned by getExpandedHeight unless
        // height is reassigned.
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
