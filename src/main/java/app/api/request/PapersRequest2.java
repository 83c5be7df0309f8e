/*
 * Fetches paper data for the active user's market country, optionally narrowed by a papers string,
 * and parses the reply as a trade-item search result.
 */
package app.api.request;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.market.PaperSearchResult;
import app.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PapersRequest2 extends ApiJsonRequest<PaperSearchResult>
{
	public final String papers;
	
	public PapersRequest2(ApiClient api, String papers)
	{
		super();
		this.papers = papers;
	}
	
	@Override
	public void configure(ApiJsonBuilder builder)
	{
		builder.endpoint = "/Papers";
		
		// The result of getActiveUser() is dereferenced directly, so an active user with a market
		// must exist when configure runs.
		String country = UserManager.getInstance().getActiveUser().market.countryCode;
		builder.params.put("country", country);

		// A null papers string leaves the parameter out instead of sending it empty.
		if (papers != null) {
			builder.params.put("papers", papers);
		}
	}

	@Override
	public PaperSearchResult parse(JSONObject jsoRaw) throws JSONException
	{
		PaperSearchResult results = new PaperSearchResult(jsoRaw, PaperSearchResult.SearchMode.TradeItem);
		return results;
	}
}
