/*
 * Builds the Norwegian internal transfer form. addTypeFields binds the message field, and
 * buildRequestBody packs the source account and its text, the currency, receiver, both free texts,
 * amount and date for PaymentNOInternalCreate. Unlike the other forms here, it writes the receiver
 * id directly instead of calling putReceiver.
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

public class NoTransferPaymentCreateFragment extends BasePaymentFragment {

    public EditText messageInput;

    @Override
    public View createTypeView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_payment_type_no_transfer, null);
    }

    @Override
    public void addTypeFields(ViewGroup view) {
        messageInput = (EditText) view.findViewById(R.id.ToAccountTextEditMessage);
    }

    @Override
    public String getRequestPath() {
        return "PaymentNOInternalCreate";
    }

    @Override
    public PurchaseInfo getAnalyticsPage() {
        return new PurchaseInfo(paymentType.name, String.valueOf(parseAmount(amountEditText).intValue()), currency);
    }

    @Override
    public JSONObject buildRequestBody() throws JSONException {
        JSONObject json = createInputData();

        // A missing source account is sent as an empty string.
        String accountId = fromAccount == null ? "" : fromAccount.id;
        json.getJSONObject("InputData").put("AccountFrom", accountId);

        String fromAccountText = fromAccountTextEditText.getText().toString();
        json.getJSONObject("InputData").put("AccountFromText", fromAccountText);

        String currency = this.currency;
        json.getJSONObject("InputData").put("Currency", currency);

        // The receiver's id is written directly rather than through putReceiver, as an empty
        // string when no receiver is chosen; the accountId local is reused for it.
        accountId = receiver == null ? "" : receiver.id;
        json.getJSONObject("InputData").put("AccountToField", accountId);

        // Two free texts go out: the account text as AccountToText and the message field as
        // BeneficiaryMessage.
        String toAccountText = toAccountTextEditText.getText().toString();
        json.getJSONObject("InputData").put("AccountToText", toAccountText);

        String message = messageInput.getText().toString();
        json.getJSONObject("InputData").put("BeneficiaryMessage", message);

        BigDecimal amount = parseAmount(amountEditText);
        putAmount(json, "Amount", amount);

        putDate(json, "TransactionDate", selectedDate);

        return json;
    }
}
