/*
 * Drives the Swedish giro payment form, where the user picks bank giro or plus giro and either a
 * reference or a free-text message. billType and referenceMode hold that state: listeners wired in
 * addTypeFields change them, updateReceiverUi sets billType from a stored receiver's giro type,
 * and updateBillButtons keeps the two buttons in step. buildRequestBody reads both fields to
 * choose the text field and PaymentType code. A scanned bill arrives through parseOcrResult, which
 * builds a ReferenceTransfer from the scanner's strings, and onOcrResult, which copies it into the
 * form; onPostSubmit launches that scanner.
 */
package app.payment.create;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.payment.PaymentBase;
import app.payment.ReferenceTransfer;
import app.resources.StringResources;
import app.scan.res.ScanType;
import app.tracking.PurchaseInfo;
import app.util.AppUtils;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.button.ButtonToggleController;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class SeGiroFragment extends BasePaymentFragment {
    public View textTypeLabel;
    public View refTypeLabel;
    public EditText referenceField;
    public View bottomDivider;
    public ButtonToggleController textTypeToggle;
    public Button bankGiroButton;
    public Button plusGiroButton;
    public BillType billType;
    public boolean referenceMode;

    public SeGiroFragment() {
        // The defaults are bank giro and reference mode, giving PaymentType "B" and an
        // AccountToReference field until the user changes them.
        this.billType = BillType.BANK;
        this.referenceMode = true;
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
        String message;
        // Only one text field is sent: the reference in reference mode, otherwise the message
        // typed in the to-account text field.
        if(this.referenceMode) {
            message = this.referenceField.getText().toString();
            inputData = req.getJSONObject("InputData");
            if(inputData != null) {
                inputData.put("AccountToReference", message);
            }
        } else {
            message = this.toAccountTextEditText.getText().toString();
            inputData = req.getJSONObject("InputData");
            if(inputData != null) {
                inputData.put("AccountToMessage", message);
            }
        }

        BigDecimal amount = this.parseAmount(this.amountEditText);
        this.putAmount(req, "Amount", amount);
        // Any bill type other than BANK is sent as "P".
        message = this.billType == BillType.BANK ?"B": "P";
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("PaymentType", message);
        }

        // Currency is always the SEK string resource here, whatever the currency field used for
        // analytics holds.
        accountId = this.getString(R.string.currency_short_sek);
        inputData = req.getJSONObject("InputData");
        if(inputData != null) {
            inputData.put("Currency", accountId);
        }

        this.putDate(req, "TransactionDate", this.selectedDate);
        return req;
    }

    @Override
    public PurchaseInfo getAnalyticsPage() {
        return new PurchaseInfo(this.paymentType.name, String.valueOf(this.parseAmount(this.amountEditText).intValue()), this.currency);
    }

    @Override
    public View createTypeView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_payment_type_se_girering, null);
    }

    @Override
    public void addTypeFields(ViewGroup container) {
        // All views are looked up before updateBillButtons runs at the end, because it
        // dereferences both giro buttons.
        this.bankGiroButton = (Button)container.findViewById(R.id.SelectorBillTypeBankGiroButton);
        this.bankGiroButton.setOnClickListener(new BankGiroClickListener(this));
        this.plusGiroButton = (Button)container.findViewById(R.id.SelectorBillTypePlusGiroButton);
        this.plusGiroButton.setOnClickListener(new PlusGiroClickListener(this));
        this.referenceField = (EditText)container.findViewById(R.id.ReferenceEditText);
        this.textTypeLabel = container.findViewById(R.id.TextTypeToTextLabel);
        this.refTypeLabel = container.findViewById(R.id.TextTypeRefLabel);
        this.bottomDivider = container.findViewById(R.id.bottom_divider);
        this.textTypeToggle = (ButtonToggleController)container.findViewById(R.id.PaymentTextTypeLayout);
        this.textTypeToggle.setOnClickListener(new TextTypeToggleListener(this));
        this.currency = this.getString(R.string.currency_short_sek);
        this.updateCurrencyUi();
        this.updateBillButtons();
    }

    @Override
    public PaymentBase parseOcrResult(Intent data) {
        String[] result = data.getStringArrayExtra("return.result");
        ReferenceTransfer transfer;
        // The scanner result is used only when it has exactly three entries; from the third,
        // everything from the first '#' on is dropped, so "12345#67" becomes "12345".
        if(result != null && result.length == 3) {
            String ref = result[2];
            String[] ocrParse = ref.split("#");
            transfer = new ReferenceTransfer(result[0], result[1], ocrParse[0], false);
        } else {
            // Any other shape, including a missing extra, yields a transfer with null fields and
            // the final flag set to true.
            transfer = new ReferenceTransfer(null, null, null, true);
        }

        return transfer;
    }

    @Override
    public void onOcrResult(PaymentBase data) {
        ReferenceTransfer transfer = (ReferenceTransfer)data;
        if(transfer != null) {
            this.amountEditText.setText(Formats.formatTwoDecimals(new BigDecimal(transfer.amount)));
            this.toAccountNumberEditText.setText(transfer.toAccountId);
            // The view switch mirrors the reference branch of TextTypeToggleListener without the
            // focus request or divider margin change, and is skipped when the scan gave no
            // reference.
            if(transfer.reference != null && transfer.reference.length() > 0) {
                this.referenceField.setText(transfer.reference);
                this.referenceMode = true;
                this.textTypeLabel.setVisibility(View.GONE);
                this.refTypeLabel.setVisibility(View.VISIBLE);
                this.toAccountTextEditText.setVisibility(View.GONE);
                this.referenceField.setVisibility(View.VISIBLE);
                this.textTypeToggle.setSelectedButton(R.id.SelectorTextTypeRefButton);
            }
        }

    }

    @Override
    public void onPostSubmit() {
        Activity activity = this.getActivity();
        // Opens the bill scanner with three labels in the order reference, amount, recipient, plus
        // the animation and wait values as extras; request code 12 marks the reply.
        Intent intent = AppUtils.buildScanIntent(activity, ScanType.SE_BILLS_FREE_STEPS);
        intent.putExtra("extra.header", activity.getString(StringResources.payment_scan_bill_title));
        intent.putExtra("extra.labels", new String[]{activity.getString(StringResources.payment_scan_bill_reference), activity.getString(StringResources.payment_scan_bill_amount), activity.getString(StringResources.payment_scan_bill_recipient)});
        intent.putExtra("extra.animation_duration", 1750);
        intent.putExtra("extra.wait_after_scan", 600);
        this.startActivityForResult(intent, 12);
    }

    @Override
    public void updateReceiverUi() {
        super.updateReceiverUi();
        if(this.receiver != null) {
            // Only the names POSTGIROT and BANKGIROT, in any case, change billType; other or null
            // types leave the user's choice as is.
            String gireringType = this.receiver.gireringType;
            if(gireringType != null) {
                if(gireringType.equalsIgnoreCase("POSTGIROT")) {
                    this.billType = BillType.PLUS;
                    this.updateBillButtons();
                } else if(gireringType.equalsIgnoreCase("BANKGIROT")) {
                    this.billType = BillType.BANK;
                    this.updateBillButtons();
                }
            }
        }

    }

    public final void updateBillButtons() {
        // The switch goes by the declaration order of BillType: ordinal 0 is BANK and 1 is PLUS,
        // so reordering the enum would swap the buttons.
        switch(this.billType.ordinal()) {
            case 0:
                this.bankGiroButton.setSelected(true);
                this.plusGiroButton.setSelected(false);
                break;
            case 1:
                this.bankGiroButton.setSelected(false);
                this.plusGiroButton.setSelected(true);
                break;
        }

    }

    @Override
    public String getRequestPath() {
        return "PaymentSEGireringCreate";
    }

    /**
     * Used by the bill-type listeners; returns the value stored so a caller can use it in one
     * expression.
     */
    public static BillType setBillType(SeGiroFragment fragment, BillType billType) {
        fragment.billType = billType;
        return billType;
    }

    public static void refreshBillButtons(SeGiroFragment fragment) {
        fragment.updateBillButtons();
    }

    /**
     * Called by TextTypeToggleListener before it swaps the visible text field, so the request body
     * and the UI agree.
     */
    public static boolean setReferenceMode(SeGiroFragment fragment, boolean referenceMode) {
        fragment.referenceMode = referenceMode;
        return referenceMode;
    }

    enum BillType {
        BANK,
        PLUS;

        BillType() {
        }
    }
}
