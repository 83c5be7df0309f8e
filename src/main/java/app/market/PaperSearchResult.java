/*
 * Parses a search response's Papers array into a growable list of Paper objects, one per element,
 * in the server's order.
 */
package app.market;

import app.util.AppUtils;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperSearchResult {
    /**
     * Selects how each search hit is parsed; both modes are handled in the constructor's switch.
     */
    public enum SearchMode {
        TradeItem,
        MarketPaper
    }
    public final ArrayList<Paper> papers;

    public PaperSearchResult(JSONObject json, SearchMode searchMode)
            throws JSONException {
            JSONArray list = AppUtils.optJsonArray(json, "Papers");
            int l = list.length();
            papers = new ArrayList<>();

            for (int i = 0; i < l; i++) {
            JSONObject current = (JSONObject) list.get(i);
            // Both cases call Paper.parse, so the mode does not change the result; a null
            // searchMode makes the switch throw NullPointerException at the first element.
            switch (searchMode) {
                case TradeItem:
                    papers.add(Paper.parse(current));
                    break;
                case MarketPaper:
                    papers.add(Paper.parse(current));
            }

        }

            AppUtils.optIsoDate(json, "ServerTime");

            AppUtils.optInteger(json, "TotalFound", 0).intValue();
        }
}
