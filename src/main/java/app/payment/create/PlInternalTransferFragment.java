/*
 * Builds the create request for an internal Polish transfer. It fills the InputData object from
 * the base class with the source account id and text, the receiver id and text, the currency,
 * amount and date, and names the server path. The base fragment supplies the views, parsing
 * helpers and selected accounts and calls these overrides; this type adds no extra fields of its
 * own.
 */
package app.payment.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tracking.PurchaseInfo;

import com.lorbelio.business.mobile.R;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PlInternalTransferFragment extends BasePaymentFragment {
    @Override
    public JSONObject buildRequestBody() throws JSONException {
        // createInputData must return an object with an InputData member, since org.json's
        // getJSONObject throws JSONException otherwise and buildRequestBody passes that on.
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

        // The receiver id is written directly here, with an empty string when none is chosen,
        // instead of through putReceiver.
        if(this.receiver == null) {
            accountId = "";
        } else {
            accountId = this.receiver.id;
        }

        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("AccountToField", accountId);
        }

        accountId = this.toAccountTextEditText.getText().toString();
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("AccountToText", accountId);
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
        // intValue drops the fraction, so an amount of 12.99 is reported as "12".
        return new PurchaseInfo(this.paymentType.name, String.valueOf(this.parseAmount(this.amountEditText).intValue()), this.currency);
    }

    @Override
    public View createTypeView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_payment_type_pl_transfer_internal, null);
    }

    @Override
    public String getRequestPath() {
        return "PaymentPLInternalCreate";
    }

    @Override
    public void addTypeFields(ViewGroup container) {

    }
}
