/*
 * Builds the Norwegian message payment form. addTypeFields binds the message field, and
 * buildRequestBody packs the source account and its text, the receiver, amount, beneficiary name,
 * currency, message and date into the InputData payload for PaymentNOMessageCreate. messageInput
 * is set in addTypeFields, so buildRequestBody must run after it.
 */
package app.payment.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.tracking.PurchaseInfo;

import com.lorbelio.business.mobile.R;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class NoMessagePaymentCreateFragment extends BasePaymentFragment {

    public EditText messageInput;

    @Override
    public View createTypeView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_payment_type_no_message, null);
    }

    @Override
    public void addTypeFields(ViewGroup view) {
        messageInput = (EditText) view.findViewById(R.id.ToAccountTextEditMessage);
    }

    @Override
    public String getRequestPath() {
        return "PaymentNOMessageCreate";
    }

    @Override
    public PurchaseInfo getAnalyticsPage() {
        // An amount of 250.75 is tracked as "250" because intValue truncates.
        return new PurchaseInfo(paymentType.name, String.valueOf(parseAmount(amountEditText).intValue()), currency);
    }

    @Override
    public JSONObject buildRequestBody() throws JSONException {
        JSONObject json = createInputData();

        // A missing source account becomes an empty string instead of dropping the key.
        String accountId = fromAccount == null ? "" : fromAccount.id;
        json.getJSONObject("InputData").put("AccountFrom", accountId);

        String fromAccountText = fromAccountTextEditText.getText().toString();
        json.getJSONObject("InputData").put("AccountFromText", fromAccountText);

        putReceiver(json, "AccountToField");

        BigDecimal amount = parseAmount(amountEditText);
        putAmount(json, "Amount", amount);

        String name = toNameEditText.getText().toString();
        json.getJSONObject("InputData").put("BeneficiaryName", name);

        // This class never sets the currency, so the value sent is whatever the inherited field
        // holds.
        String currency = this.currency;
        json.getJSONObject("InputData").put("Currency", currency);

        String message = messageInput.getText().toString();
        json.getJSONObject("InputData").put("BeneficiaryMessage", message);

        putDate(json, "TransactionDate", selectedDate);

        return json;
    }
}
