/*
 * Builds the create request for a Swedish transfer and adds a help link to the form. addTypeFields
 * shows the help view, gives it a HelpClickListener that opens BANK_LIST_URL, and binds the
 * beneficiary message field that buildRequestBody reads. The body carries the source account id
 * and text, the receiver via putReceiver, the to-account text, the beneficiary message, the
 * currency field, the amount and the date.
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

public class SeTransferFragment extends BasePaymentFragment {
    /**
     * Static, so one value is shared by every instance; HelpClickListener reads it each time the
     * help view is tapped.
     */
    public static String BANK_LIST_URL = "https://app.bank.example/sv-se/eBanking-content/text-pages/Pages/Bankliste2.aspx";
    public EditText messageField;
    public View helpView;

    public SeTransferFragment() {
    }

    @Override
    public JSONObject buildRequestBody() throws JSONException {
        JSONObject req = this.createInputData();

        String accountId;
        if(this.fromAccount == null) {
            accountId = "";
        } else {
            accountId = this.fromAccount.id;
        }

        JSONObject inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("AccountFrom", accountId);
        }

        accountId = this.fromAccountTextEditText.getText().toString();
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("AccountFromText", accountId);
        }

        this.putReceiver(req, "AccountToField");
        accountId = this.toAccountTextEditText.getText().toString();
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("AccountToText", accountId);
        }

        // messageField is only assigned in addTypeFields, so that must run before a request is
        // built.
        accountId = this.messageField.getText().toString();
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("BeneficiaryMessage", accountId);
        }

        accountId = this.currency;
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("Currency", accountId);
        }

        BigDecimal amount = this.parseAmount(this.amountEditText);
        this.putAmount(req, "Amount", amount);
        this.putDate(req, "TransactionDate", this.selectedDate);
        return req;
    }

    @Override
    public PurchaseInfo getAnalyticsPage() {
        // As in the other payment types, the amount is truncated to a whole number for analytics,
        // so 99.50 becomes "99".
        return new PurchaseInfo(this.paymentType.name, String.valueOf(this.parseAmount(this.amountEditText).intValue()), this.currency);
    }

    @Override
    public View createTypeView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_payment_type_se_transfer, null);
    }

    @Override
    public void addTypeFields(ViewGroup container) {
        this.helpView = container.findViewById(R.id.payment_help);
        this.helpView.setVisibility(View.VISIBLE);
        this.helpView.setOnClickListener(new HelpClickListener(this));
        this.messageField = (EditText)container.findViewById(R.id.ToAccountTextEditMessage);
    }

    @Override
    public String getRequestPath() {
        return "PaymentSECreate";
    }
}
