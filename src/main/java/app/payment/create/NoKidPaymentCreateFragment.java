/*
 * Builds the Norwegian KID payment form. addTypeFields binds the KID field and sets the currency
 * to NOK, and buildRequestBody sends the source account, receiver, amount, beneficiary name, KID
 * and date to PaymentNOKidCreate. A three-step bill scan started by onPostSubmit can prefill the
 * form: parseOcrResult turns the scanner's string array into a KidTransfer, which onOcrResult
 * applies only when a KID is present. kidInput is null until addTypeFields runs, so the methods
 * that read or write it depend on that order.
 */
package app.payment.create;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.payment.KidTransfer;
import app.payment.PaymentBase;
import app.resources.StringResources;
import app.scan.res.ScanType;
import app.tracking.PurchaseInfo;
import app.util.AppUtils;
import app.util2.Formats;

import com.lorbelio.business.mobile.R;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class NoKidPaymentCreateFragment extends BasePaymentFragment {

    public EditText kidInput;

    @Override
    public View createTypeView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_payment_type_no_kid, null);
    }

    @Override
    public void addTypeFields(ViewGroup view) {
        kidInput = (EditText) view.findViewById(R.id.ToKidEditText);

        // The currency is fixed to NOK here; buildRequestBody writes no Currency key, and
        // getAnalyticsPage reports this value.
        currency = getString(R.string.currency_short_nok);
    }

    @Override
    public String getRequestPath() {
        return "PaymentNOKidCreate";
    }

    @Override
    public PurchaseInfo getAnalyticsPage() {
        return new PurchaseInfo(paymentType.name, String.valueOf(parseAmount(amountEditText).intValue()), currency);
    }

    @Override
    public PaymentBase parseOcrResult(Intent result) {
        String[] scanResult = result.getStringArrayExtra("return.result");
        // Two result shapes are accepted: one element fills only the first constructor slot, and
        // three fill all three in order; null or any other length gives an all-null transfer with
        // the final flag true.
        if (scanResult != null && scanResult.length == 1) {
            return new KidTransfer(scanResult[0], null, null, false);
        } else if (scanResult != null && scanResult.length == 3) {
            return new KidTransfer(scanResult[0], scanResult[1], scanResult[2], false);
        } else {
            return new KidTransfer(null, null, null, true);
        }
    }

    @Override
    public void onPostSubmit() {
        Activity activity = getActivity();
        // The three labels match the three-element result that parseOcrResult accepts; request
        // code 12 is the same one the Finnish form uses, while the animation extra is 100 here
        // against 1000 there.
        Intent intent = AppUtils.buildScanIntent(activity, ScanType.NO_BILLS_THREE_STEP);
        intent.putExtra("extra.header", activity.getString(StringResources.payment_scan_bill_title));
        intent.putExtra("extra.labels", new String[]{
                activity.getString(StringResources.payment_scan_bill_kid),
                activity.getString(StringResources.payment_scan_bill_amount),
                activity.getString(StringResources.payment_scan_bill_recipient)
        });
        intent.putExtra("extra.animation_duration", 100);
        intent.putExtra("extra.wait_after_scan", 600);
        startActivityForResult(intent, 12);
    }

    @Override
    public JSONObject buildRequestBody() throws JSONException {
        JSONObject json = createInputData();

        // A missing source account is sent as an empty string.
        String accountId = fromAccount == null ? "" : fromAccount.id;
        json.getJSONObject("InputData").put("AccountFrom", accountId);

        String fromAccountText = fromAccountTextEditText.getText().toString();
        json.getJSONObject("InputData").put("AccountFromText", fromAccountText);

        putReceiver(json, "AccountToField");

        BigDecimal amount = parseAmount(amountEditText);
        putAmount(json, "Amount", amount);

        String name = toNameEditText.getText().toString();
        json.getJSONObject("InputData").put("BeneficiaryName", name);

        // The KID is sent as typed, with no formatting or check in this method.
        String kid = kidInput.getText().toString();
        json.getJSONObject("InputData").put("KID", kid);

        putDate(json, "TransactionDate", selectedDate);

        return json;
    }

    @Override
    public void onOcrResult(PaymentBase base) {
        KidTransfer kidTransfer = (KidTransfer) base;

        // Nothing is applied unless a KID was scanned. When one is present, amount and account are
        // written only if the scan filled them.
        if (kidTransfer != null && kidTransfer.kid != null) {
            if (kidTransfer.amount != null) {
                amountEditText.setText(Formats.formatTwoDecimals(kidTransfer.amount));
            }
            if (kidTransfer.toAccount != null) {
                // The scanned account is written as-is, without the space-every-four formatting
                // the Finnish form applies.
                toAccountNumberEditText.setText(kidTransfer.toAccount);
            }
            // The KID is written last and in every case that reaches here, since the guard above
            // already proved it non-null.
            kidInput.setText(kidTransfer.kid);
        }
    }
}
