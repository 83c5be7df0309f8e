/*
 * Fetches the balance development of a single account. buildRequest issues a private session call
 * with no extra parameters. parseJson reads the balances, currency, decimal count and flags from
 * OutputData. It then parses each element of the Values array with ConsumptionValues.fromJson and
 * returns them in an AccountBalanceDevelopment. JSON errors surface as IllegalArgumentException.
 */
package account;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.common.base.JsonRequest;
import app.base.BankApplication;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BalanceDevelopmentRequest extends JsonRequest {

    public BalanceDevelopmentRequest(AccountService service, RequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object parseJson(JSONObject jsonResponse) {
        try {
            JSONObject outputData = app.util3.AppUtils.getJsonObject(jsonResponse, "OutputData");

            // Amounts are read with getBigDecimal and no default, unlike the empty-string checks
            // used by the group parsers.
            BigDecimal availableBalance = app.util3.AppUtils.getBigDecimal(outputData, "AvailableBalance");
            BigDecimal balance = app.util3.AppUtils.getBigDecimal(outputData, "Balance");
            String currency = app.util3.AppUtils.getStringOrDefault(outputData, "Currency", (String) null);
            // The decimal count defaults to 0 when absent.
            int decimals = app.util3.AppUtils.getInteger(outputData, "Decimals", 0);
            boolean isGcp = app.util3.AppUtils.getBoolean(outputData, "IsGCP", false);
            boolean validInterest = AppUtils.optBoolean(outputData, "ValidInterest", false);
            BigDecimal creditInterest = app.util3.AppUtils.getBigDecimal(outputData, "CreditInterest");

            ArrayList<ConsumptionValues> entries = new ArrayList<>();
            JSONArray jsonArray = AppUtils.optJsonArray(outputData, "Values");
            // Entries keep the order of the Values array. An element that is not an object makes
            // getJSONObject throw, and that error is reported as invalid AccountBalanceDevelopment
            // JSON.
            for (int i = 0, n = jsonArray.length(); i < n; i++) {
                entries.add(ConsumptionValues.fromJson(jsonArray.getJSONObject(i)));
            }

            return new AccountBalanceDevelopment(availableBalance, balance, validInterest,
                    creditInterest, currency, decimals, isGcp,
                    entries);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid AccountBalanceDevelopment json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String url) throws ResponseParseException {
        // The URL alone selects what is loaded; no parameters are added here.
        return BankApplication.instance.getSessionManager().getPrivateResponse(url, null);
    }
}
