/*
 * Fetches and parses one page of payments awaiting approval. buildRequest sends the account and
 * filter search parameters plus ShowBGCFolders=Y. parseJson maps each EntityDetails entry to a
 * FOR_APPROVAL Payment and keeps the MoreRows and LastRowRepos paging fields.
 */
package app.payment.model;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.ui.dialog.model.ModelRecord;
import app.util3.AppUtils;

import java.util.ArrayList;
import java.util.Map;

import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsForApprovalRequest extends JsonRequest<PaymentsForApprovalResult> {
    public PaymentsForApprovalRequest(PaymentService service, RequestCallback callback, String acc, ModelRecord schFilter) {
        super(callback);
        accountKey = acc;
        filter = schFilter;
    }

    @Override
    public PaymentsForApprovalResult parseJson(JSONObject json) {
        try {
            JSONObject outputData = AppUtils.getJsonObject(json, "OutputData");
            boolean moreRows = AppUtils.getBoolean(outputData, "MoreRows", false);
            String lastRowRepos = AppUtils.getStringOrDefault(outputData, "LastRowRepos", (String) null);

            // Entries come from EntityDetails here, not from the Payment array read by the future
            // and folder requests.
            JSONArray entityArr = AppUtils.getJsonArray(outputData, "EntityDetails");
            ArrayList<Payment> payments = new ArrayList<>();
            int length = entityArr.length();
            for (int i = 0; i < length; i++) {
                JSONObject jPayment = entityArr.getJSONObject(i);
                // An IllegalArgumentException from fromJson escapes the JSONException handler, so
                // one bad entry fails the whole page.
                Payment payment = Payment.fromJson(jPayment, Payment.PaymentCategory.FOR_APPROVAL);
                payments.add(payment);
            }

            return new PaymentsForApprovalResult(lastRowRepos, moreRows, payments);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid PaymentsForApprovalWrapper json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String url) throws ResponseParseException {
        Map<String, String> params = app.util.AppUtils.buildSearchParams(accountKey, filter);
        // put needs a modifiable map from buildSearchParams; because it runs after them, it
        // overrides any ShowBGCFolders value the shared parameters contain.
        params.put("ShowBGCFolders", "Y");

        return BankApplication.instance.getSessionManager().getPrivateResponse(url, params);
    }

    public final String accountKey;
    public final ModelRecord filter;
}
