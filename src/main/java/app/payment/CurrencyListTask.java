/*
 * Loads the currencies a payment may use. buildRequest issues an authenticated GET with no
 * parameters. parseJson walks OutputData's Currency array, turns each element's Text and ID into a
 * Currency and wraps the result in a CurrencyList.
 */
package app.payment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.util.AppUtils;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

public class CurrencyListTask
    extends JsonRequest<CurrencyList>
{
    public CurrencyListTask(PaymentManager manager, RequestCallback callback)
    {
        super(callback);
    }

    @Override
    public CurrencyList parseJson(JSONObject content)
    {
        try
        {
            JSONObject ouputData = AppUtils.optJsonObject(content, "OutputData");
            JSONArray currenciesJson = AppUtils.optJsonArray(ouputData, "Currency");
            ArrayList<Currency> list = new ArrayList<Currency>();
            // An empty array yields a CurrencyList with an empty list rather than null.
            int size = currenciesJson.length();
            for (int i = 0; i < size; i++)
            {
                // getJSONObject throws JSONException when an element is not an object; that error
                // lands in the outer catch and is reported as a wrapper error.
                JSONObject it = currenciesJson.getJSONObject(i);
                try
                {
                    // null is the fallback passed for a missing Text or ID.
                    String text = AppUtils.optStringWithDefault(it, "Text", null);
                    String id = AppUtils.optStringWithDefault(it, "ID", null);

                    list.add(new Currency(text, id));
                }
                catch (JSONException e)
                {
                    // IllegalArgumentException is not a JSONException, so this per-item error
                    // passes through the outer catch unchanged.
                    throw new IllegalArgumentException("Invalid PaymentCurrency json", e);
                }
            }

            return new CurrencyList(list);
        }
        catch (JSONException e)
        {
            throw new IllegalArgumentException("Invalid PaymentCurrencyWrapper json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String url)
        throws ResponseParseException
    {
        return BankApplication.instance.getSessionManager().getPrivateResponse(url, null);
    }
}
