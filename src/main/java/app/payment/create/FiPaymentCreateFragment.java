/*
 * Builds the Finnish transfer form on top of BasePaymentFragment. addTypeFields binds the
 * reference field, the labels and two toggles. The static setters write isExpress and
 * useReference, which buildRequestBody reads to choose the remittance and transaction types in the
 * InputData payload sent to PaymentFICreate. onPostSubmit opens a four-label barcode scan,
 * parseOcrResult turns a scan result intent into a DatedTransfer, and onOcrResult copies each
 * present field into the form. addTypeFields must run before buildRequestBody or onOcrResult,
 * because both dereference referenceInput.
 */
package app.payment.create;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.payment.DatedTransfer;
import app.payment.PaymentBase;
import app.resources.StringResources;
import app.scan.res.ScanType;
import app.tracking.PurchaseInfo;
import app.util.AppUtils;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.button.ButtonToggleController;

import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class FiPaymentCreateFragment extends BasePaymentFragment {

    public View transferTypeLabel;
    public View referenceLabel;
    /**
     * Starts false, so a transfer is sent as normal ("N") until something sets it;
     * buildRequestBody reads it when the request is built.
     */
    public boolean isExpress = false;
    /**
     * Defaults to true, which sends the structured reference; when false, the free text from
     * toAccountTextEditText is sent instead.
     */
    public boolean useReference = true;
    public EditText referenceInput;
    public View bottomDivider;

    /**
     * Writes the flag on the given fragment and hands the same value back, so a caller can set and
     * use it in one expression.
     */
    public static boolean setExpress(FiPaymentCreateFragment fragment, boolean express) {
        fragment.isExpress = express;
        return express;
    }

    public static boolean setUseReference(FiPaymentCreateFragment fragment, boolean reference) {
        fragment.useReference = reference;
        return reference;
    }

    @Override
    public View createTypeView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_payment_type_fi_transfer, null);
    }

    @Override
    public void addTypeFields(ViewGroup view) {
        referenceInput = (EditText) view.findViewById(R.id.ReferenceEditText);

        transferTypeLabel = view.findViewById(R.id.TextTypeToTextLabel);
        referenceLabel = view.findViewById(R.id.TextTypeRefLabel);
        bottomDivider = view.findViewById(R.id.bottom_divider);

        // Each toggle gets a listener that holds this fragment. The casts assume the layout
        // declares these ids as ButtonToggleController, otherwise a ClassCastException is thrown.
        ButtonToggleController transferTypeToggle = (ButtonToggleController) view.findViewById(R.id.PaymentTransferTypeToggle);
        transferTypeToggle.setOnClickListener(new ExpressTypeClickListener(this));

        ButtonToggleController transferInfoToggle = (ButtonToggleController) view.findViewById(R.id.PaymentTransferInfoToggle);
        transferInfoToggle.setOnClickListener(new TextTypeClickListener(this));
    }

    @Override
    public String getRequestPath() {
        return "PaymentFICreate";
    }

    @Override
    public PurchaseInfo getAnalyticsPage() {
        // intValue drops the fraction, so an amount of 12.99 is reported as "12".
        return new PurchaseInfo(paymentType.name, String.valueOf(parseAmount(amountEditText).intValue()), currency);
    }

    @Override
    public PaymentBase parseOcrResult(Intent data) {
        String[] scanResult = data.getStringArrayExtra("return.result");
        // Only a four-element array is accepted; null or any other length yields an all-null
        // transfer whose final flag is true.
        if (scanResult != null && scanResult.length == 4) {
            return new DatedTransfer(scanResult[0], scanResult[1], scanResult[2], scanResult[3], false);
        } else {
            return new DatedTransfer(null, null, null, null, true);
        }
    }

    @Override
    public void onPostSubmit() {
        Activity activity = getActivity();
        // Request code 12 and the four labels define the scan; the labels are resolved to strings
        // here, and the timing extras are passed as the ints 1000 and 600.
        Intent intent = AppUtils.buildScanIntent(activity, ScanType.FI_BARCODES);
        intent.putExtra("extra.header", activity.getString(StringResources.payment_scan_bill_title));
        intent.putExtra("extra.labels", new String[]{
                activity.getString(StringResources.payment_scan_bill_reference),
                activity.getString(StringResources.payment_scan_bill_amount),
                activity.getString(StringResources.payment_scan_bill_recipient),
                activity.getString(StringResources.payment_scan_bill_date)
        });
        intent.putExtra("extra.animation_duration", 1000);
        intent.putExtra("extra.wait_after_scan", 600);
        startActivityForResult(intent, 12);
    }

    @Override
    public JSONObject buildRequestBody() throws JSONException {
        JSONObject json = createInputData();
        // A missing source account is sent as an empty string rather than leaving the key out.
        String accountId = fromAccount == null ? "" : fromAccount.id;
        json.getJSONObject("InputData").put("AccountFrom", accountId);

        putReceiver(json, "AccountToField");

        String name = toNameEditText.getText().toString();
        json.getJSONObject("InputData").put("BeneficiaryName", name);
        // Exactly one of Reference or BeneficiaryMessage is written, and RemittanceInfoType says
        // which: "R" goes with the reference field, "U" with the free text.
        if (useReference) {
            json.getJSONObject("InputData").put("RemittanceInfoType", "R");
            String reference = referenceInput.getText().toString();
            json.getJSONObject("InputData").put("Reference", reference);
        } else {
            json.getJSONObject("InputData").put("RemittanceInfoType", "U");
            String text = toAccountTextEditText.getText().toString();
            json.getJSONObject("InputData").put("BeneficiaryMessage", text);
        }
        String currency = this.currency;
        json.getJSONObject("InputData").put("Currency", currency);

        BigDecimal amount = parseAmount(amountEditText);
        putAmount(json, "Amount", amount);

        putDate(json, "TransactionDate", selectedDate);

        String type = isExpress ? "E" : "N";
        json.getJSONObject("InputData").put("TransactionType", type);

        return json;
    }

    @Override
    public void onOcrResult(PaymentBase base) {
        DatedTransfer bill = (DatedTransfer) base;

        // Casting null yields null, so this check still guards a missing result; each field below
        // overwrites the form only when the scan supplied it.
        if (bill != null) {
            if (bill.toAccountId != null) {
                toAccountNumberEditText.setText(Formats.spaceEveryFour(bill.toAccountId));
            }
            if (bill.amount != null) {
                amountEditText.setText(Formats.formatTwoDecimals(bill.amount));
            }
            if (bill.date != null) {
                // a zero timestamp means no date was scanned, so today is used
                if (bill.date.getTime() == 0) {
                    dateButton.setText(Formats.formatUserDate(new Date()));
                    // selectedDate is updated in place, so the object later passed to putDate
                    // carries the new day, and the button text and the selection stay in step.
                    selectedDate.setTime(new Date());
                } else {
                    dateButton.setText(Formats.formatUserDate(bill.date));
                    selectedDate.setTime(bill.date);
                }
            }
            if (bill.reference != null) {
                referenceInput.setText(Formats.spaceEveryFour2(bill.reference));
            }
        }
    }
}
