/*
 * Fetches and parses one page of payments inside a folder. buildRequest sends the account and
 * filter search parameters. parseJson maps each entry of the Payment array to an IN_FOLDER Payment
 * and keeps the MoreRows and LastRowRepos paging fields.
 */
package app.payment.model;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.ui.dialog.model.ModelRecord;
import app.util3.AppUtils;

import java.util.ArrayList;

import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentsInFolderRequest extends JsonRequest<PaymentsInFolderResult> {
    /**
     * The folder id is not kept here; PaymentService puts it in the URL, and this request keeps
     * only the account and filter.
     */
    public PaymentsInFolderRequest(PaymentService service, RequestCallback callback, String acc, ModelRecord schFilter) {
        super(callback);
        accountKey = acc;
        filter = schFilter;
    }

    @Override
    public PaymentsInFolderResult parseJson(JSONObject json) {
        try {
            JSONObject outputData = AppUtils.getJsonObject(json, "OutputData");
            boolean moreRows = AppUtils.getBoolean(outputData, "MoreRows", false);
            String lastRowRepos = AppUtils.getStringOrDefault(outputData, "LastRowRepos", (String) null);

            JSONArray paymentsJson = AppUtils.getJsonArray(outputData, "Payment");
            ArrayList<Payment> payments = new ArrayList<>();
            int size = paymentsJson.length();
            for (int i = 0; i < size; i++) {
                // getJSONObject throws JSONException for a non-object element, which is rethrown
                // below as IllegalArgumentException.
                Payment payment = Payment.fromJson(paymentsJson.getJSONObject(i), Payment.PaymentCategory.IN_FOLDER);
                payments.add(payment);
            }

            return new PaymentsInFolderResult(lastRowRepos, moreRows, payments);

        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid PaymentsInFolderWrapper json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String url) throws ResponseParseException {
        return BankApplication.instance.getSessionManager().getPrivateResponse(url,
                app.util.AppUtils.buildSearchParams(accountKey, filter));
    }

    public final String accountKey;
    public final ModelRecord filter;
}
