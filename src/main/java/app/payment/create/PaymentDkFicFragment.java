/*
 * Builds the request sent to PaymentDKFIKCreate for a form whose FicType decides which fields are
 * shown, editable and sent. addTypeFields binds the views and calls updateViews, which shows,
 * hides, clears and enables them for the current type; buildRequestBody later reads those same
 * views and sends only what the type allows. onPostSubmit starts a scan with request code 12;
 * parseOcrResult turns its three strings into a BillPayment, and onOcrResult maps the scanned code
 * to a FicType, finds its adapter position, refreshes the views and fills the creditor and payer
 * ids. The static helpers let the type dialog and listeners change this state.
 */
package app.payment.create;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbelio.business.mobile.R;

import app.payment.BillPayment;
import app.payment.FromAccount;
import app.payment.PaymentBase;
import app.resources.StringResources;
import app.scan.res.ScanType;
import app.tracking.PurchaseInfo;
import app.util.AppUtils;
import app.widget.list.SectionAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentDkFicFragment extends BasePaymentFragment {

    /**
     * Each constant pairs the displayed code with three switches: hasAddress shows and sends the
     * on-behalf name, address, zip and town; hasMessage shows and sends the beneficiary message;
     * payerIdReadOnly disables, clears and omits the payer id.
     */
    public static enum FicType {
        FIC01("+01", true, true, true),
        FIC04("+04", false, false, false),
        FIC15("+15", false, false, false),
        FIC41("+41", true, true, false),
        FIC71("+71", false, false, false),
        FIC73("+73", true, true, true),
        FIC75("+75", true, true, false),
        /**
         * Produced only by onOcrResult for an unrecognised code, where it makes the scan be
         * ignored; it is never added to the type list.
         */
        ERROR("ERROR", false, false, false);


        public final boolean hasAddress;
        public final boolean hasMessage;
        public final boolean payerIdReadOnly;
        public final String code;

        FicType(String code, boolean hasAddress, boolean hasMessage, boolean payerIdIsReadOnly) {
            this.code = code;
            this.hasAddress = hasAddress;
            this.hasMessage = hasMessage;
            this.payerIdReadOnly = payerIdIsReadOnly;
        }
    }

    /**
     * The two defaults must agree: FIC71 is at position 4 of the list built in createTypeView
     * (FIC01, FIC04, FIC15, FIC41, FIC71, ...), and typeIndex is the preselected row of the type
     * dialog.
     */
    public FicType type = FicType.FIC71;
    public int typeIndex = 4;

    /**
     * Filled in createTypeView; showTypeSelector and onOcrResult both read it, so it must exist
     * before either runs.
     */
    public FicTypeAdapter typeAdapter;

    public EditText payerIdEditText;

    public EditText creditorIdEditText;

    public View addressLabelWrapper;
    public View addressWrapper;
    public View inputLine;
    public Button typeButton;
    public EditText nameEditText;
    public EditText addressLineEditText;
    public EditText zipEditText;
    public EditText cityEditText;
    public EditText messageEditText;
    public View messageLabel;

    @Override
    public JSONObject buildRequestBody() throws JSONException {
        // Every value is written into the "InputData" object that createInputData is expected to
        // supply; org.json's getJSONObject throws JSONException if that key is absent.
        JSONObject requestBody = createInputData();

        FromAccount selectedFromAccount = fromAccount;
        // With no source account chosen, an empty string is sent rather than omitting the key.
        String fromAccount = (selectedFromAccount == null) ? "" : selectedFromAccount.id;
        requestBody.getJSONObject("InputData").put("AccountFrom", fromAccount);
        String accountFromText = fromAccountTextEditText.getText().toString();
        requestBody.getJSONObject("InputData").put("AccountFromText", accountFromText);

        putAmount(requestBody, "Amount", parseAmount(amountEditText));
        putDate(requestBody, "TransactionDate", selectedDate);

        // Drop the leading '+' from the type code.
        String inpaymentFormTypeCode = type.code.substring(1);
        // For example "+71" becomes "71".
        requestBody.getJSONObject("InputData").put("InpaymentFormTypeCode", inpaymentFormTypeCode);

        // Read-only types (FIC01, FIC73) send no payer id key at all, matching the field
        // updateViews disabled and cleared.
        if(!type.payerIdReadOnly) {
            String payerId = payerIdEditText.getText().toString();
            requestBody.getJSONObject("InputData").put("InpaymentFormPayerID", payerId);
        }
        String creditorId = creditorIdEditText.getText().toString();
        requestBody.getJSONObject("InputData").put("InpaymentFormCreditorID", creditorId);

        // The four on-behalf fields are sent only for FIC01, FIC41, FIC73 and FIC75.
        if (type.hasAddress) {
            String benificiaryName = nameEditText.getText().toString();
            requestBody.getJSONObject("InputData").put("TransferOnBehalfName", benificiaryName);

            String benificiaryAddress = addressLineEditText.getText().toString();
            requestBody.getJSONObject("InputData").put("TransferOnBehalfAddress", benificiaryAddress);

            String benificiaryZipCode = zipEditText.getText().toString();
            requestBody.getJSONObject("InputData").put("TransferOnBehalfZipCode", benificiaryZipCode);

            String benificiaryTown = cityEditText.getText().toString();
            requestBody.getJSONObject("InputData").put("TransferOnBehalfTown", benificiaryTown);
        }

        // Only FIC01 and FIC73 carry a beneficiary message.
        if (type.hasMessage) {
            String benificiaryMessage = messageEditText.getText().toString();
            requestBody.getJSONObject("InputData").put("BeneficiaryMessage", benificiaryMessage);
        }

        return requestBody;
    }

    @Override
    public String getRequestPath() {
        return "PaymentDKFIKCreate";
    }

    @Override
    public PurchaseInfo getAnalyticsPage() {
        // The amount is reported through intValue, so a fractional amount is truncated, e.g. 12.75
        // is sent as "12".
        return new PurchaseInfo(paymentType.name, String.valueOf(parseAmount(amountEditText).intValue()), currency);
    }

    @Override
    public void onPostSubmit() {
        Activity activity = getActivity();
        // The extras set below give the scanner a header, three labels in the order type,
        // reference, recipient, and two timing values; the result comes back under request code
        // 12.
        Intent intent = AppUtils.buildScanIntent(activity, ScanType.DK_BILLS);
        intent.putExtra("extra.header", activity.getString(StringResources.payment_scan_bill_title));
        intent.putExtra("extra.labels", new String[] {
                activity.getString(StringResources.payment_scan_bill_type),
                activity.getString(StringResources.payment_scan_bill_reference),
                activity.getString(StringResources.payment_scan_bill_recipient)
        });
        intent.putExtra("extra.animation_duration", 1000);
        intent.putExtra("extra.wait_after_scan", 600);

        // Request code 12 is the one the OCR result path is tied to.
        startActivityForResult(intent, 12);
    }

    @Override
    public PaymentBase parseOcrResult(Intent data) {
        String[] result = data.getStringArrayExtra("return.result");
        // A missing array or any length other than three is treated as an incomplete scan: all
        // three fields null and the last argument true instead of false.
        if (result == null || result.length != 3) {
            // Incomplete scan result.
            return new BillPayment(null, null, null, true);
        }

        // The array order is type code, receiver id, payer id, matching how onOcrResult reads the
        // BillPayment fields.
        return new BillPayment(result[0], result[1], result[2], false);
    }

    @Override
    public void onOcrResult(PaymentBase paymentTo) {
        // Prepare result.
        BillPayment to = (BillPayment) paymentTo;

        if (to != null) {
            // The phoneNumber field carries the scanned form type code here, e.g. "+71".
            String parsedFormNumberOrTypecode = to.phoneNumber;
            // The receiver id on the bill.
            String parsedAccountNumberOrGiroSub = to.receiverId;
            // The payer id on the bill.
            String parsedBillIdOrControlNumber = to.billId;

            // Compared case-insensitively with each known code in turn; anything else becomes
            // ERROR and the scan is ignored without changing the form.
            FicType parsedFicCode;

            // Set the forms fic code.
            if (parsedFormNumberOrTypecode.equalsIgnoreCase(FicType.FIC01.code)) {
                parsedFicCode = FicType.FIC01;
            } else if (parsedFormNumberOrTypecode.equalsIgnoreCase(FicType.FIC04.code)) {
                parsedFicCode = FicType.FIC04;
            } else if (parsedFormNumberOrTypecode.equalsIgnoreCase(FicType.FIC15.code)) {
                parsedFicCode = FicType.FIC15;
            } else if (parsedFormNumberOrTypecode.equalsIgnoreCase(FicType.FIC41.code)) {
                parsedFicCode = FicType.FIC41;
            } else if (parsedFormNumberOrTypecode.equalsIgnoreCase(FicType.FIC71.code)) {
                parsedFicCode = FicType.FIC71;
            } else if (parsedFormNumberOrTypecode.equalsIgnoreCase(FicType.FIC73.code)) {
                parsedFicCode = FicType.FIC73;
            } else if (parsedFormNumberOrTypecode.equalsIgnoreCase(FicType.FIC75.code)) {
                parsedFicCode = FicType.FIC75;
            } else {
                parsedFicCode = FicType.ERROR;
            }

            // The return data was valid.
            if (parsedFicCode != FicType.ERROR) {

                // Patch in Type
                type = parsedFicCode;
                FicType selectedType = type;
                // Looks up the new type's row so the dialog preselects it; index stays -1 if the
                // adapter does not hold that type, for example after reset.
                int index = -1;
                int count = typeAdapter.getCount();
                for (int i=0; i<count; i++) {
                    if(selectedType == (FicType) typeAdapter.getItem(i)) {
                        index = i;
                        break;
                    }
                }
                typeIndex = index;

                // Refreshed before filling fields, so that updateViews clearing the payer id for
                // read-only types cannot wipe the scanned value afterwards.
                updateViews();

                // Patch in receiver id number
                creditorIdEditText.setText(parsedAccountNumberOrGiroSub);

                // Patch in the payer id unless the type has a read-only payer id.
                if (type != FicType.FIC01 && type != FicType.FIC73) {
                    // FIC01 and FIC73 are exactly the types with payerIdReadOnly, whose payer id
                    // field updateViews has just disabled.
                    payerIdEditText.setText(parsedBillIdOrControlNumber);
                }
            }
        }
    }

    @Override
    public View createTypeView(LayoutInflater inflater) {
        // The order of these seven adds sets each type's index, which the default typeIndex of 4
        // and the lookup in onOcrResult depend on.
        typeAdapter = new FicTypeAdapter(inflater);
        typeAdapter.items.add(FicType.FIC01);
        typeAdapter.items.add(FicType.FIC04);
        typeAdapter.items.add(FicType.FIC15);
        typeAdapter.items.add(FicType.FIC41);
        typeAdapter.items.add(FicType.FIC71);
        typeAdapter.items.add(FicType.FIC73);
        typeAdapter.items.add(FicType.FIC75);

        return inflater.inflate(R.layout.fragment_payment_type_dk_fic, null);
    }

    @Override
    public void addTypeFields(ViewGroup root) {
        // The type button opens the type dialog through OwnerClickListener.
        typeButton = (Button) root.findViewById(R.id.FicTypeSpinner);
        typeButton.setOnClickListener(new OwnerClickListener(this));

        payerIdEditText = (EditText) root.findViewById(R.id.FicPayerIdEditText);
        creditorIdEditText = (EditText) root.findViewById(R.id.FicCreditorEditText);

        inputLine = root.findViewById(R.id.FicInputLine);
        addressLabelWrapper = root.findViewById(R.id.FicAddressLabelWrapper);
        addressWrapper = root.findViewById(R.id.FicAddressWrapper);
        nameEditText = (EditText) root.findViewById(R.id.FicNameEditText);
        addressLineEditText = (EditText) root.findViewById(R.id.FicAddressOneEditText);
        zipEditText = (EditText) root.findViewById(R.id.FicZipEditText);
        cityEditText = (EditText) root.findViewById(R.id.FicCityEditText);
        messageLabel = root.findViewById(R.id.FicMessageLabel);
        messageEditText = (EditText) root.findViewById(R.id.FicMessageEditText);

        // This form always uses Danish kroner.
        currency = getString(R.string.currency_short_dkk);
        // Applies the default type to the freshly bound views; every field used by updateViews
        // must be bound above first.
        updateViews();
    }

    /**
     * Derives the whole form from the current type; it must run after every change of type, since
     * setType alone changes no view.
     */
    public final void updateViews() {
        typeButton.setText(type.code);
        if (type.hasAddress) {
            addressLabelWrapper.setVisibility(View.VISIBLE);
            addressWrapper.setVisibility(View.VISIBLE);
        } else {
            addressLabelWrapper.setVisibility(View.GONE);
            addressWrapper.setVisibility(View.GONE);

            // Hidden fields are also emptied, so switching back to an address type later starts
            // with blank inputs.
            nameEditText.setText("");
            addressLineEditText.setText("");
            zipEditText.setText("");
            cityEditText.setText("");
        }

        if (type.hasMessage) {
            messageLabel.setVisibility(View.VISIBLE);
            messageEditText.setVisibility(View.VISIBLE);
        } else {
            messageLabel.setVisibility(View.GONE);
            messageEditText.setVisibility(View.GONE);
            messageEditText.setText("");
        }

        // The separator line shows when at least one of the address and message sections is
        // visible.
        if (type.hasMessage || type.hasAddress) {
            inputLine.setVisibility(View.VISIBLE);
        } else {
            inputLine.setVisibility(View.GONE);
        }

        // A read-only payer id is both disabled and cleared, so no earlier input remains in it.
        if (type.payerIdReadOnly) {
            payerIdEditText.setEnabled(false);
            payerIdEditText.setText("");
        } else {
            payerIdEditText.setEnabled(true);
        }
    }

    public static void showTypeSelector(PaymentDkFicFragment fragment) {
        // Opens the list dialog titled with the select-type string, preselecting typeIndex;
        // ItemSelectListener receives the chosen row.
        fragment.getDialogManager().showListDialog(fragment.getActivity(), fragment.getFragmentManager(), fragment.getString(R.string.create_payment_select_type), Integer.valueOf(fragment.typeIndex), fragment.typeAdapter, new ItemSelectListener(fragment), null, -1, null, null);
    }

    /**
     * Sets only the index; callers must keep it in step with type, because the dialog preselects
     * by index while the form is built from type.
     */
    public static int setTypeIndex(PaymentDkFicFragment fragment, int index) {
        fragment.typeIndex = index;
        return index;
    }

    /**
     * Changes the type without touching any view; refreshViews must follow for the form to match.
     */
    public static FicType setType(PaymentDkFicFragment fragment, FicType type) {
        fragment.type = type;
        return type;
    }

    public static FicTypeAdapter getTypeAdapter(PaymentDkFicFragment fragment) {
        return fragment.typeAdapter;
    }

    /**
     * Gives the static-helper callers access to updateViews.
     */
    public static void refreshViews(PaymentDkFicFragment fragment) {
        fragment.updateViews();
    }

    /**
     * Dialog adapter listing FicType constants by their code; items holds FicType values that
     * getView casts back.
     */
    static class FicTypeAdapter extends SectionAdapter {

        public FicTypeAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public void reset() {
            // Empties both the items and the sections, leaving the dialog list empty.
            items.clear();
            sections.clear();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            // Recycled rows keep their ViewHolder in the tag, so findViewById runs only when a row
            // is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_dialog_checkable_text, parent, false);

                holder = new ViewHolder();
                holder.textView = (TextView) convertView.findViewById(R.id.text);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            FicType item = (FicType) items.get(position);

            holder.textView.setText(item.code);
            // Rows alternate backgrounds by position parity: odd positions get the light selector,
            // even ones the dark.
            convertView.setBackgroundResource((position & 1) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

            return convertView;
        }

        private class ViewHolder {
            public TextView textView;
        }
    }
}
