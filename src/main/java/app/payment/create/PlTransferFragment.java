/*
 * Builds the create request for a Polish domestic transfer and adds a standard/express toggle to
 * its form. addTypeFields binds the toggle to a SelectorClickListener, fixes the currency to the
 * PLN resource and refreshes the currency UI. buildRequestBody turns expressMode into the
 * TransactionType code and also sends the source account, receiver, free text, beneficiary name,
 * amount and date. setExpressMode is the static way for other classes to change expressMode.
 */
package app.payment.create;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tracking.PurchaseInfo;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.button.ButtonToggleController;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class PlTransferFragment extends BasePaymentFragment {
    public ButtonToggleController typeToggle;
    public boolean expressMode;

    public PlTransferFragment() {
        // Standard mode is the default, so a request built before the mode is changed carries
        // TransactionType "S" rather than "E".
        this.expressMode = false;
    }

    @Override
    public JSONObject buildRequestBody() throws JSONException {
        JSONObject req = this.createInputData();

        String str;
        if(this.fromAccount == null) {
            str = "";
        } else {
            str = this.fromAccount.id;
        }

        JSONObject inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("AccountFrom", str);
        }

        str = this.fromAccountTextEditText.getText().toString();
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("AccountFromText", str);
        }

        // Unlike the internal transfer, the receiver is written by the base class's putReceiver
        // under AccountToField.
        this.putReceiver(req, "AccountToField");
        str = this.toAccountTextEditText.getText().toString();
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("AccountToText", str);
        }

        str = this.toNameEditText.getText().toString();
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("NameAddressBeneficiary", str);
        }

        str = this.expressMode ? "E" : "S";
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("TransactionType", str);
        }

        BigDecimal amount = this.parseAmount(this.amountEditText);
        this.putAmount(req, "Amount", amount);
        this.putDate(req, "TransactionDate", this.selectedDate);
        return req;
    }

    @Override
    public PurchaseInfo getAnalyticsPage() {
        return new PurchaseInfo(this.paymentType.name, String.valueOf(this.parseAmount(this.amountEditText).intValue()), this.currency);
    }

    @Override
    public View createTypeView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_payment_type_pl_transfer, null);
    }

    @Override
    public void addTypeFields(ViewGroup container) {
        // The cast assumes PaymentTypeLayout in the inflated layout is a ButtonToggleController;
        // any other view type fails with ClassCastException.
        this.typeToggle = (ButtonToggleController)container.findViewById(R.id.PaymentTypeLayout);
        this.typeToggle.setOnClickListener(new SelectorClickListener(this));
        this.currency = this.getString(R.string.currency_short_pln);
        this.updateCurrencyUi();
    }

    @Override
    public String getRequestPath() {
        return "PaymentPLCreate";
    }

    /**
     * Returns the value it stores, so a caller can set and test the mode in one expression.
     */
    public static boolean setExpressMode(PlTransferFragment fragment, boolean expressMode) {
        fragment.expressMode = expressMode;
        return expressMode;
    }
}
