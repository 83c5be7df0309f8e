/*
 * Requests the papers of one market, given by the id sent as a path segment, with the active
 * user's country, and parses them as a market-paper search result.
 */
package app.api.request;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.market.PaperSearchResult;
import app.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketPapersRequest extends ApiJsonRequest {
    public final String paperId;

    public MarketPapersRequest(ApiClient apiClient, String id) {
        this.paperId = id;
    }

    @Override
    public void configure(ApiJsonBuilder post) {
        // The <?> marker in the path goes with the segment added below; adding the country
        // parameter first does not change that.
        post.endpoint = "/Markets/<?>/Papers";
        post.params.put("country", UserManager.getInstance().getActiveUser().market.countryCode);
        post.segments.addSegment(this.paperId);
    }

    @Override
    public Object parse(JSONObject json) throws JSONException {
        return new PaperSearchResult(json, PaperSearchResult.SearchMode.MarketPaper);
    }
}
