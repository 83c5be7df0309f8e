/*
 * Payment screen for UK internal transfers. It shows a help link and binds a beneficiary message
 * field. It builds the create request body under "InputData" from the form: source and receiver
 * ids and names, message, currency, amount and date. Currency is left as the base screen holds it
 * and is sent explicitly.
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

public class UkInternalPaymentFragment extends BasePaymentFragment {

	/**
	 * Read by InternalPaymentHelpClickListener when the help link is tapped.
	 */
	public static String PAYMENT_HELP_URL =
			"http://www.bank.example/SiteCollectionDocuments/" +
					"business/Business_eBanking/Mobile_Business_App/payment_help.pdf";

	/**
	 * Bound in addTypeFields, which must run before buildRequestBody reads it.
	 */
	public EditText messageField;

	@Override
	public String getRequestPath() {
		return "PaymentUKInternalCreate";
	}

	@Override
	public View createTypeView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_payment_type_uk_internal, null);
	}

	@Override
	public void addTypeFields(ViewGroup layout) {

		// payment help link
		View paymentHelp = layout.findViewById(R.id.payment_help);
		paymentHelp.setVisibility(View.VISIBLE);
		View.OnClickListener paymentHelpListener = new InternalPaymentHelpClickListener(this);
		paymentHelp.setOnClickListener(paymentHelpListener);

		// beneficiary message
		messageField = (EditText) layout.findViewById(R.id.ToAccountTextEditMessage);
	}

	@Override
	public JSONObject buildRequestBody() throws JSONException {
		// create request data object
		JSONObject requestBody = createInputData();

		// from account id
		String accountId;
		// With no debit account chosen, an empty id is sent.
		if (fromAccount == null) {
			accountId = "";
		} else {
			accountId = fromAccount.id;
		}
		// A missing "InputData" object makes getJSONObject throw JSONException, which the method
		// passes on.
		JSONObject inputData = requestBody.getJSONObject("InputData");
		if (inputData != null) {
			inputData.put("AccountFrom", accountId);
		}

		// from account name
		String fromAccountName = fromAccountTextEditText.getText().toString();
		JSONObject inputData2 = requestBody.getJSONObject("InputData");
		if (inputData2 != null) {
			inputData2.put("AccountFromText", fromAccountName);
		}

		// to account id
		String accountId2;
		// Likewise, with no receiver selected an empty id is sent.
		if (receiver == null) {
			accountId2 = "";
		} else {
			accountId2 = receiver.id;
		}
		JSONObject inputData3 = requestBody.getJSONObject("InputData");
		if (inputData3 != null) {
			inputData3.put("AccountToField", accountId2);
		}

		// to account name
		String toAccountName = toNameEditText.getText().toString();
		// AccountToText is filled from the beneficiary name field here, while the faster-payment
		// screen takes it from the receiver text field.
		JSONObject inputData4 = requestBody.getJSONObject("InputData");
		if (inputData4 != null) {
			inputData4.put("AccountToText", toAccountName);
		}

		// beneficiary message
		String message = messageField.getText().toString();
		JSONObject inputData5 = requestBody.getJSONObject("InputData");
		if (inputData5 != null) {
			inputData5.put("BeneficiaryMessage", message);
		}

		// currency
		JSONObject inputData6 = requestBody.getJSONObject("InputData");
		if (inputData6 != null) {
			inputData6.put("Currency", currency);
		}

		// amount
		BigDecimal amount = parseAmount(amountEditText);
		putAmount(requestBody, "Amount", amount);

		// transaction date
		putDate(requestBody, "TransactionDate", selectedDate);

		return requestBody;
	}

	@Override
	public PurchaseInfo getAnalyticsPage() {
		BigDecimal bigDecimal = parseAmount(amountEditText);
		// intValue truncates, so an entered 7.50 is reported as "7".
		int amount = bigDecimal.intValue();
		String amountAsString = String.valueOf(amount);
		return new PurchaseInfo(
				paymentType.name,
				amountAsString,
				currency);
	}
}
