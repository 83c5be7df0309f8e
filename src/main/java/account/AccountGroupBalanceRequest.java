/*
 * Fetches the balance development of one account group. buildRequest sends the group id as the
 * AccountGroupID parameter through the session manager's private call. parseJson turns the
 * OutputData object of the reply into an AccountGroupBalanceDevelopment. Entries come from the
 * Values array, or from GroupValues when Values is absent, and each element is parsed by
 * ConsumptionValues.fromJson. Each numeric total is null when missing, JSON null or empty, and a
 * JSONException becomes an IllegalArgumentException.
 */
package account;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Map;

import app.common.base.JsonRequest;
import app.common.base.SessionApiClient;
import app.base.BankApplication;
import app.ui.dialog.model.ModelRecord;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;
import app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountGroupBalanceRequest extends JsonRequest {

    /**
     * Fixed for the lifetime of this request; buildRequest reads it on each call.
     */
    public final String accountGroupId;

    public AccountGroupBalanceRequest(AccountService service, RequestCallback requestCallback,
                                      String accountGroupId) {
        super(requestCallback);
        this.accountGroupId = accountGroupId;
    }

    @Override
    public Object parseJson(JSONObject jsonResponse) {
        try {
            // Every field below is read from OutputData, not from the top level of the reply.
            JSONObject outputData = app.util3.AppUtils.getJsonObject(jsonResponse, "OutputData");
            String msg1 = app.util3.AppUtils.getStringOrDefault(outputData, "Message1", (String) null);
            String msg2 = app.util3.AppUtils.getStringOrDefault(outputData, "Message2", (String) null);

            ArrayList<ConsumptionValues> entries = new ArrayList<>();
            JSONArray jsonArray;
            // Values is preferred. GroupValues is tried only when optJsonArray returns null for
            // Values.
            jsonArray = AppUtils.optJsonArray(outputData, "Values");
            if (jsonArray == null) {
                jsonArray = AppUtils.optJsonArray(outputData, "GroupValues");
            }
            // An empty array gives an empty entries list. Entries keep the array's order.
            for (int i = 0, n = jsonArray.length(); i < n; i++) {
                // getJSONObject throws JSONException when an element is not an object, and the
                // catch below turns that into IllegalArgumentException.
                entries.add(ConsumptionValues.fromJson(jsonArray.getJSONObject(i)));
            }

            // The default here is 2 decimals, unlike the 0 default for Account's BalanceDec.
            int balanceDecimals = app.util3.AppUtils.getInteger(outputData, "BalanceDecimals", 2);
            // Each total is parsed only when it is present, not JSON null and has non-empty text.
            // For example, "CreditBalance": "" gives null, not zero. The has() check
            // short-circuits before getString can throw on a missing key.
            BigDecimal creditBalance = outputData.has("CreditBalance")
                    && !outputData.isNull("CreditBalance")
                    && outputData.getString("CreditBalance").length() > 0 ?
                    app.util3.AppUtils.getBigDecimalOrDefault(outputData, "CreditBalance", (BigDecimal) null) : null;
            BigDecimal debitBalance = outputData.has("DebitBalance")
                    && !outputData.isNull("DebitBalance")
                    && outputData.getString("DebitBalance").length() > 0 ?
                    app.util3.AppUtils.getBigDecimalOrDefault(outputData, "DebitBalance", (BigDecimal) null) : null;
            BigDecimal netBalance = outputData.has("NetBalance")
                    && !outputData.isNull("NetBalance")
                    && outputData.getString("NetBalance").length() > 0 ?
                    app.util3.AppUtils.getBigDecimalOrDefault(outputData, "NetBalance", (BigDecimal) null) : null;
            BigDecimal approvedLimit = outputData.has("ApprovedLimit")
                    && !outputData.isNull("ApprovedLimit")
                    && outputData.getString("ApprovedLimit").length() > 0 ?
                    app.util3.AppUtils.getBigDecimalOrDefault(outputData, "ApprovedLimit", (BigDecimal) null) : null;
            BigDecimal availableAmount = outputData.has("AvailableAmount")
                    && !outputData.isNull("AvailableAmount")
                    && outputData.getString("AvailableAmount").length() > 0 ?
                    app.util3.AppUtils.getBigDecimalOrDefault(outputData, "AvailableAmount", (BigDecimal) null) : null;

            return new AccountGroupBalanceDevelopment(creditBalance, debitBalance, netBalance,
                    approvedLimit, availableAmount, balanceDecimals,
                    msg1, msg2, entries);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid AccountGroupBalanceDevelopment json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String url) throws ResponseParseException {
        SessionApiClient sessionManager = BankApplication.instance.getSessionManager();
        String accountGroupId = this.accountGroupId;
        // Starts from the common search parameters built with no currency and no filter, then adds
        // the group id. The returned map must be mutable for put to succeed, and an existing
        // AccountGroupID entry would be overwritten.
        Map<String, String> params = AppUtils.buildSearchParams((String) null, (ModelRecord) null);
        params.put("AccountGroupID", accountGroupId);

        // Depends on BankApplication.instance and its session manager being set up before the
        // request runs.
        return sessionManager.getPrivateResponse(url, params);
    }
}
