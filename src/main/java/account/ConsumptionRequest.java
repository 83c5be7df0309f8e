/*
 * Fetches deposits and withdrawals per interval. buildRequest makes a private session call with no
 * parameters. parseJson reads the summary fields and the Interval code from OutputData and turns
 * each Values element into a ConsumptionValue. Missing Deposits or Withdrawals default to zero,
 * and IntervalStart is read as a date only. A JSON error inside one element is reported as invalid
 * ConsumptionValues, and other JSON errors as invalid Consumption.
 */
package account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import app.common.base.JsonRequest;
import app.base.BankApplication;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionRequest extends JsonRequest {

    public ConsumptionRequest(AccountService service, RequestCallback requestCallback) {
        super(requestCallback);
    }

    @Override
    public Object parseJson(JSONObject jsonResponse) {
        try {
            JSONObject outputData = app.util3.AppUtils.getJsonObject(jsonResponse, "OutputData");

            BigDecimal availableBalance = AppUtils.optBigDecimal(outputData, "AvailableBalance");
            BigDecimal balance = AppUtils.optBigDecimal(outputData, "Balance");
            String currency = AppUtils.optStringWithDefault(outputData, "Currency", (String) null);
            int decimals = AppUtils.optInteger(outputData, "Decimals", 0);
            // An unknown or absent interval code gives a null interval rather than an error,
            // because fromCode returns null.
            Consumption.Interval interval = Consumption.Interval.fromCode(
                    AppUtils.optStringOrNull(outputData, "Interval"));
            boolean isGcp = AppUtils.optBoolean(outputData, "IsGCP", false);
            boolean validInterest = AppUtils.optBoolean(outputData, "ValidInterest", false);
            BigDecimal creditInterest = AppUtils.optBigDecimal(outputData, "CreditInterest");

            ArrayList<ConsumptionValue> entries = new ArrayList<>();
            JSONArray jsonArray = AppUtils.optJsonArray(outputData, "Values");
            for (int i = 0, n = jsonArray.length(); i < n; i++) {
                // This getJSONObject call sits outside the inner try, so an element that is not an
                // object gets the outer Consumption message.
                JSONObject part = jsonArray.getJSONObject(i);
                try {
                    // Zero is passed as the default for both amounts. For example, {"Deposits":
                    // "10"} gives withdrawals of 0.
                    BigDecimal deposits = AppUtils.optBigDecimalWithDefault(part,
                            "Deposits", BigDecimal.ZERO);
                    BigDecimal withdrawals = AppUtils.optBigDecimalWithDefault(part,
                            "Withdrawals", BigDecimal.ZERO);
                    Date intervalStart = AppUtils.optDateOnly(part,
                            "IntervalStart");
                    entries.add(new ConsumptionValue(deposits, withdrawals, intervalStart));
                } catch (JSONException e) {
                    // IllegalArgumentException is not a JSONException, so the outer catch lets it
                    // through unchanged.
                    throw new IllegalArgumentException("Invalid ConsumptionValues json", e);
                }
            }

            return new Consumption(availableBalance, balance, validInterest,
                    creditInterest, currency, decimals, interval, isGcp,
                    entries);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid Consumption json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String url) throws ResponseParseException {
        return BankApplication.instance.getSessionManager().getPrivateResponse(url, null);
    }
}
