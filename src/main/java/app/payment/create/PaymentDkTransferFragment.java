/*
 * Builds the request sent to PaymentDKCreate for a domestic transfer, reading the chosen speed
 * (transferType) and whether a creditor reference or free text is sent (referenceMode). The click
 * listeners update that state: TransferTypeClickListener opens a speed selector with request code
 * 444, and TransferTextTypeClickListener switches the text mode and its views. onActivityResult
 * routes results by request code: 444 speed, 222 source account, 111 receiver, 333 currency, 12
 * scan result.
 */
package app.payment.create;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.payment.FromAccount;
import app.payment.PaymentBase;
import app.payment.PaymentReceiver;
import app.payment.PaymentType;
import app.payment.TransferSpeed;
import app.tracking.PurchaseInfo;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.button.ButtonToggleController;
import com.obnefen.shared.view.ButtonStandard;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDkTransferFragment extends BasePaymentFragment {

    /**
     * Starts at NORMAL, matching the "normal" text addTypeFields puts on the speed button.
     */
    public TransferSpeed transferType = TransferSpeed.NORMAL;

    /**
     * False means free text plus message, true means creditor reference;
     * TransferTextTypeClickListener switches it.
     */
    public boolean referenceMode = false;

    public EditText referenceEditText;
    public EditText messageEditText;
    public View textTypeToTextLabel;
    public View textTypeToMessageLabel;
    public View textTypeRefLabel;
    public View bottomDivider;

    public ButtonStandard transferTypeButton;

    @Override
    public JSONObject buildRequestBody() throws JSONException {
        JSONObject requestBody = createInputData();

        FromAccount selectedFromAccount = fromAccount;
        String accountFrom = (selectedFromAccount == null) ? "" : selectedFromAccount.id;
        requestBody.getJSONObject("InputData").put("AccountFrom", accountFrom);

        String accountFromText = fromAccountTextEditText.getText().toString();
        requestBody.getJSONObject("InputData").put("AccountFromText", accountFromText);

        putReceiver(requestBody, "AccountToField");

        String selectedCurrency = currency;
        requestBody.getJSONObject("InputData").put("Currency", selectedCurrency);

        putAmount(requestBody, "Amount", parseAmount(amountEditText));
        putDate(requestBody, "TransactionDate", selectedDate);

        TransferSpeed selectedType = this.transferType;
        // Speeds map to one-letter codes: NORMAL "S", SAME_DAY "D", EXPRESS "E"; any other value
        // sends no TransactionType.
        if (selectedType == TransferSpeed.NORMAL) {
            requestBody.getJSONObject("InputData").put("TransactionType", "S");
        } else if (selectedType == TransferSpeed.SAME_DAY) {
            requestBody.getJSONObject("InputData").put("TransactionType", "D");
        } else if (selectedType == TransferSpeed.EXPRESS) {
            requestBody.getJSONObject("InputData").put("TransactionType", "E");
        }

        // Reference or Message
        boolean referenceType = this.referenceMode;
        // Reference mode sends only CreditorReference; text mode sends the recipient text and
        // message instead, so the fields of the inactive mode are never sent.
        if (referenceType) {
            requestBody.getJSONObject("InputData").put("RemittanceInfoType", "R");

            String referenceText = referenceEditText.getText().toString();
            requestBody.getJSONObject("InputData").put("CreditorReference", referenceText);

        } else {
            requestBody.getJSONObject("InputData").put("RemittanceInfoType", "T");

            String accountToText = toAccountTextEditText.getText().toString();
            requestBody.getJSONObject("InputData").put("AccountToText", accountToText);
            String messageText = messageEditText.getText().toString();
            requestBody.getJSONObject("InputData").put("BeneficiaryMessage", messageText);
        }

                return requestBody;
    }

    @Override
    public String getRequestPath() {
        return "PaymentDKCreate";
    }

    @Override
    public PurchaseInfo getAnalyticsPage() {
        return new PurchaseInfo(paymentType.name, String.valueOf(parseAmount(amountEditText).intValue()), currency);
    }

    @Override
    public View createTypeView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_payment_type_dk_transfer, null);
    }

    @Override
    public void addTypeFields(ViewGroup root) {
        messageEditText = (EditText) root.findViewById(R.id.ToAccountTextEditMessage);
        referenceEditText = (EditText) root.findViewById(R.id.ReferenceEditText);
        textTypeToTextLabel = root.findViewById(R.id.TextTypeToTextLabel);
        textTypeToMessageLabel = root.findViewById(R.id.TextTypeToMessageLabel);
        textTypeRefLabel = root.findViewById(R.id.TextTypeRefLabel);
        bottomDivider = root.findViewById(R.id.bottom_divider);

        transferTypeButton = (ButtonStandard) root.findViewById(R.id.TransferTypeSpinner);
        // The speed button may be missing from the layout, in which case it gets neither text nor
        // listener.
        if (transferTypeButton != null) {
            transferTypeButton.setText(getString(R.string.create_payment_transfer_type_normal));
            transferTypeButton.setOnClickListener(new TransferTypeClickListener(this));
        }

        ButtonToggleController textTypeController = (ButtonToggleController) root.findViewById(R.id.PaymentTextTypeLayout);
        // Taps on the text-type toggle go to TransferTextTypeClickListener, which flips
        // referenceMode and the related views.
        textTypeController.setOnClickListener(new TransferTextTypeClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // This check stands apart from the chain below, so a speed result is applied and then also
        // passes through the resultCode 1 branch, where no other code matches 444.
        if (resultCode == 1 && requestCode == 444) {
            transferType = (TransferSpeed) data.getSerializableExtra("PAYMENT_SELECT_TRANSFER_TYPE");
            transferTypeButton.setText(transferType.getValue());
        }
        // Result code 1 carries a normal selector result; only the scan code 12 also accepts
        // result code 100, where the raw data is parsed by parseOcrResult instead of read as a
        // ready PaymentBase.
        if (resultCode == 1) {
            if (requestCode == 222) {
                fromAccount = (FromAccount) data.getSerializableExtra("PAYMENT_SELECT_FROM");
                // The currency is taken from the chosen account unless no account was returned,
                // this is an SE girering payment or there is no currency spinner.
                if (fromAccount != null && (getPaymentType() != PaymentType.CREATE_PAYMENT_SE_GIRERING) && currencySpinner != null) {
                    currency = fromAccount.getCurrency3();
                    updateCurrencyUi();
                }
                // The account name is shown even when the currency rules above leave the currency
                // unchanged.
                if (fromAccount != null) {
                    fromAccountSpinner.setText(fromAccount.getName());
                }
            } else if (requestCode == 111) {
                receiver = (PaymentReceiver) data.getSerializableExtra("PAYMENT_SELECT_TO");
                updateReceiverUi();
            } else if (requestCode == 333) {
                currency = data.getStringExtra("PAYMENT_SELECT_CURRENCY");
                updateCurrencyUi();
            } else if (requestCode == 12) {
                // With result code 1 the scanner delivers a ready PaymentBase in the intent.
                onOcrResult((PaymentBase) data.getSerializableExtra("CAMERA_OCR_RESULT_DATA"));
            }
        } else if (resultCode == 100 && requestCode == 12) {
            onOcrResult(parseOcrResult(data));
        }

    }

    public void showTransferTypeSelector() {
        Bundle extras = new Bundle();

        if (transferTypeButton != null) {
            // The current speed is passed so the selector can start from it; without a speed
            // button no extra is added.
            extras.putSerializable("PAYMENT_SELECT_TRANSFER_TYPE", transferType);
        }

        // Request code 444 is the one onActivityResult reads the chosen speed from.
        navigator.openSelector(this, extras, 444);
    }

    public static boolean setReferenceMode(PaymentDkTransferFragment fragment, boolean referenceMode) {
        // Changes only the flag; TransferTextTypeClickListener updates the views itself.
        fragment.referenceMode = referenceMode;
        return referenceMode;
    }
}
