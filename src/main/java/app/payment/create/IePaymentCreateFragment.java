/*
 * Builds the Irish transfer form. addTypeFields fixes the currency to EUR and adapts the 'To
 * account' input to the active user's sepaComplianceIe value. buildRequestBody collects the source
 * account, both free texts, the receiver, amount, date and beneficiary name into the InputData
 * payload sent to PaymentIECreate, and analytics reuse the same parsed amount truncated to whole
 * units.
 */
package app.payment.create;

import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tracking.PurchaseInfo;
import app.user.UserManager;

import com.lorbelio.business.mobile.R;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class IePaymentCreateFragment extends BasePaymentFragment {

    @Override
    public View createTypeView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_payment_type_ie_transfer, null);
    }

    @Override
    public void addTypeFields(ViewGroup root) {
        // Currency is set here, so updateCurrencyUi and getAnalyticsPage see EUR once the fields
        // are added.
        currency = getString(R.string.currency_short_eur);
        updateCurrencyUi();

        // hint and length limits of the 'To account' field depend on the active user's account type
        String toAccountType = UserManager.getInstance().getActiveUser().sepaComplianceIe;
        // equals is called on the value itself, so the active user's sepaComplianceIe must be
        // non-null; any value other than "0", "1" or "2" leaves the layout's hint and filters
        // untouched.
        if (toAccountType.equals("0")) {
            toAccountNumberEditText.setHint(R.string.create_payment_to_number_placeholder);
            // setFilters replaces the field's whole filter list, so for type "0" the account
            // number is capped at 14 characters and the text at 18.
            toAccountNumberEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(14)});
            toAccountTextEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
        } else if (toAccountType.equals("1")) {
            toAccountNumberEditText.setHint(R.string.create_payment_to_account_number_placeholder);
        } else if (toAccountType.equals("2")) {
            // IBAN
            toAccountNumberEditText.setHint(R.string.create_payment_to_iban_placeholder);
        }
    }

    @Override
    public String getRequestPath() {
        return "PaymentIECreate";
    }

    @Override
    public PurchaseInfo getAnalyticsPage() {
        return new PurchaseInfo(paymentType.name, String.valueOf(parseAmount(amountEditText).intValue()), currency);
    }



    @Override
    public JSONObject buildRequestBody() throws JSONException {
        // This method writes no Currency key, unlike the message and Finnish forms.
        JSONObject json = createInputData();

        String accountId = fromAccount == null ? "" : fromAccount.id;
        json.getJSONObject("InputData").put("AccountFrom", accountId);

        String fromAccountText = fromAccountTextEditText.getText().toString();
        json.getJSONObject("InputData").put("AccountFromText", fromAccountText);

        putReceiver(json, "AccountToField");

        String toAccountText = toAccountTextEditText.getText().toString();
        json.getJSONObject("InputData").put("AccountToText", toAccountText);

        BigDecimal amount = parseAmount(amountEditText);
        putAmount(json, "Amount", amount);

        putDate(json, "TransactionDate", selectedDate);

        String name = toNameEditText.getText().toString();
        json.getJSONObject("InputData").put("BeneficiaryName", name);

        return json;
    }
}
