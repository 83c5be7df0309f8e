package account;

import java.math.BigDecimal;
import java.util.ArrayList;

import app.common.base.JsonRequest;
import app.base.BankApplication;
import com.common.util.json.JsonHelper;
import net.rentarex.RequestCallback;
import com.network.http.client.response.handling.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import support.app.util.common.AppUtils;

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
            JSONObject outputData = JsonHelper.getJsonObject(jsonResponse, "OutputData");

            // Amounts here come from JsonHelper getters, unlike the AppUtils opt getters in
            // ConsumptionRequest. Decimals default to 0, and IsGCP and ValidInterest default to
            // false.
            BigDecimal availableBalance = JsonHelper.getBigDecimal(outputData, "AvailableBalance");
            BigDecimal balance = JsonHelper.getBigDecimal(outputData, "Balance");
            String currency = JsonHelper.getStringOrDefault(outputData, "Currency", (String) null);
            int decimals = JsonHelper.getInteger(outputData, "Decimals", 0);
            boolean isGcp = JsonHelper.getBoolean(outputData, "IsGCP", false);
            boolean validInterest = AppUtils.optBoolean(outputData, "ValidInterest", false);
            BigDecimal creditInterest = JsonHelper.getBigDecimal(outputData, "CreditInterest");

            ArrayList<ConsumptionValues> entries = new ArrayList<>();
            // Each element is parsed by ConsumptionValues.fromJson, in array order. A failure
            // there aborts the whole result.
            JSONArray jsonArray = AppUtils.optJsonArray(outputData, "Values");
            for (int i = 0, n = jsonArray.length(); i < n; i++) {
                entries.add(ConsumptionValues.fromJson(jsonArray.getJSONObject(i)));
            }

            return new AccountBalanceDevelopment(availableBalance, balance, validInterest,
                    creditInterest, currency, decimals, isGcp,
                    entries);
        } catch (JSONException e) {
            // Every JSONException, including one from an entry, ends as an unchecked
            // IllegalArgumentException.
            throw new IllegalArgumentException("Invalid AccountBalanceDevelopment json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String url) throws ResponseParseException {
        return BankApplication.instance.getSessionManager().getPrivateResponse(url, null);
    }
}
