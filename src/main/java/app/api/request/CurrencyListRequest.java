/*
 * JSON request to /Currencies for the region of the active user's market. It parses the Currencies
 * array into CurrencyRate objects and then updates CurrencyPreferences: the last-updated time
 * becomes now and the base currency becomes BaseCurrencyShortName. The from-currency is set to
 * that base currency only when none is stored yet.
 */
package app.api.request;

import java.util.Date;

import app.api.core.ApiJsonBuilder;
import app.api.core.ApiJsonRequest;
import app.currency.dialog.CurrencyPreferences;
import app.model.currency.CurrencyRate;
import app.user.UserManager;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrencyListRequest extends ApiJsonRequest<CurrencyRate[]>
{
    public CurrencyListRequest(ApiClient client)
    {
        super();
    }

    @Override
    public void configure(ApiJsonBuilder builder)
    {
        final String service = "/Currencies";
        builder.endpoint = service;
        // This needs an active user that has a market, because the chain is dereferenced without
        // null checks.
        String country = UserManager.getInstance().getActiveUser().market.regionCode;
        builder.params.put("country", country);
    }

    @Override
    public CurrencyRate[] parse(JSONObject json) throws JSONException
    {
        // result is an object
        String baseCurrencyName = AppUtils.optStringOrNull(json, "BaseCurrencyName");
        String baseCurrencyShortName = AppUtils.optStringOrNull(json, "BaseCurrencyShortName");
        JSONArray array = AppUtils.optJsonArray(json, "Currencies");

        // parse array elements
        int count = array.length();
        CurrencyRate[] items = new CurrencyRate[count];
        for (int i = 0; i < count; i++)
        {
            // Each element is cast to JSONObject, so an entry that is not an object ends parsing
            // with a ClassCastException.
            JSONObject item = (JSONObject) array.get(i);
            CurrencyRate model = new CurrencyRate(item);
            items[i] = model;
        }
        // Preferences are written only after every element has parsed, so a failed parse leaves
        // them unchanged.
        CurrencyPreferences.getInstance().setLastUpdated(new Date());
        CurrencyPreferences.getInstance().setBaseCurrency(baseCurrencyShortName);
        if (CurrencyPreferences.getInstance().getFromCurrency() == null)
            CurrencyPreferences.getInstance().setFromCurrency(baseCurrencyShortName);
        return items;
    }
}
