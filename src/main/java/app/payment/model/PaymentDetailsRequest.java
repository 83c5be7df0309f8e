/*
 * Parses a payment details response into a PaymentDetailsResult. The approve and delete flags,
 * timestamp and payment key come from OutputData. The PaymentDetails array is folded into
 * IdKeyValue entries. buildRequest sends the call through the shared session manager without a
 * parameter map.
 */
package app.payment.model;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import app.model.identity.IdKeyValue;
import app.util3.AppUtils;

import java.util.ArrayList;

import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDetailsRequest extends JsonRequest<PaymentDetailsResult> {
    public PaymentDetailsRequest(PaymentService service, RequestCallback callback) {
        super(callback);
    }

    @Override
    public PaymentDetailsResult parseJson(JSONObject json) {
        try {
            JSONObject outputData = AppUtils.getJsonObject(json, "OutputData");
            boolean canApprove = AppUtils.getBoolean(outputData, "CanApprove", false);
            boolean canDelete = AppUtils.getBoolean(outputData, "CanDelete", false);
            String timestamp = AppUtils.getStringOrDefault(outputData, "PaymentTimestamp", "");
            String paymentKey = AppUtils.getStringOrDefault(outputData, "PaymentKey", "");

            // current is the last added entry, so a following row with the same Id extends it;
            // model serves only as the object whose fromJson creates each new entry.
            IdKeyValue current = null;
            IdKeyValue model = IdKeyValue.empty();
            JSONArray paymentJsonArray = AppUtils.getJsonArray(outputData, "PaymentDetails");
            ArrayList<IdKeyValue> payments = new ArrayList<>();
            int length = paymentJsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jPayment = paymentJsonArray.getJSONObject(i);
                // consecutive entries with the same id are merged into one value
                if (current == null || !current.key.equals(AppUtils.getStringOrDefault(jPayment, "Id", ""))) {
                    current = model.fromJson(jPayment);
                    payments.add(current);
                } else {
                    // Only the row's Value text is appended; a missing Value appends the empty
                    // default.
                    current.append(AppUtils.getStringOrDefault(jPayment, "Value", ""));
                }
            }

            return new PaymentDetailsResult(payments, canDelete, canApprove, timestamp, paymentKey);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Invalid PaymentDetailsWrapper json", e);
        }
    }

    @Override
    public JsonResponseParser buildRequest(String url) throws ResponseParseException {
        // Passes null parameters, unlike the list requests, which send account and filter search
        // parameters.
        return BankApplication.instance.getSessionManager().getPrivateResponse(url, null);
    }

}
