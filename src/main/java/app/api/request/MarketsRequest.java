/*
 * JSON request to /Markets that sends the active user's market country code as the country
 * parameter and parses the whole reply into a MarketList.
 */
package app.api.request;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.market.MarketList;
import app.user.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines data download from /Markets service
 * 
 */
public class MarketsRequest extends ApiJsonRequest
{
	public MarketsRequest(ApiClient client)
	{
		super();
	}

	@Override
	public void configure(ApiJsonBuilder builder)
	{
		final String service = "/Markets";

		builder.endpoint = service;
		// This uses countryCode, while the currency request uses regionCode of the same market,
		// and it needs an active user.
		String countryCode = UserManager.getInstance().getActiveUser().market.countryCode;
		builder.params.put("country", countryCode);
	}

	@Override
	public Object parse(JSONObject json) throws JSONException
	{
		MarketList result = new MarketList(json);
		return result;
	}

}
