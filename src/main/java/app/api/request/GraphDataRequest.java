/*
 * Requests chart points for one paper over a chosen period, with the active user's market country,
 * and builds ChartData from the reply. The paper id and period are kept so the result can be tied
 * back to them.
 */
package app.api.request;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.chart.ChartData;
import app.chart.ChartPeriod;
import app.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphDataRequest extends ApiJsonRequest {
    public final String paperId;
    public final ChartPeriod period;

    public GraphDataRequest(ApiClient apiClient, String id, ChartPeriod chartPeriod) {
        this.paperId = id;
        this.period = chartPeriod;
    }

    @Override
    public void configure(ApiJsonBuilder post) {
        // The path contains a <?> marker, and paperId is supplied through segments;
        // MarketPapersRequest uses the same pair.
        post.endpoint = "/Papers/<?>/GraphData";
        post.segments.addSegment(this.paperId);
        post.params.put("country", UserManager.getInstance().getActiveUser().market.countryCode);
        // Each named period is sent as its own name. Any other value, including null, falls
        // through to "Year", so a null period is never sent.
        if (this.period == ChartPeriod.Month) {
            post.params.put("time", "Month");
        } else if (this.period == ChartPeriod.Day) {
            post.params.put("time", "Day");
        } else if (this.period == ChartPeriod.Year) {
            post.params.put("time", "Year");
        } else if (this.period == ChartPeriod.Years3) {
            post.params.put("time", "Years3");
        } else if (this.period == ChartPeriod.Years5) {
            post.params.put("time", "Years5");
        } else {
            post.params.put("time", "Year");
        }
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        // Period and paperId are passed along because the reply itself is only parsed here.
        return new ChartData(json, this.period, this.paperId);
    }
}
