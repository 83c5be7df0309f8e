/*
 * Payment screen for UK faster payments. A sort code field and a fee info link are active only
 * when the active user's market trades outside the region. A help link is always shown, and the
 * currency is fixed from a string resource, overwriting any earlier value. The JSON body for the
 * create request is built from the shared form fields plus the sort code and beneficiary name.
 */
package app.payment.create;

import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.tracking.PurchaseInfo;
import app.user.UserManager;

import com.lorbelio.business.mobile.R;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

public class UkFasterPaymentFragment extends BasePaymentFragment {

	/**
	 * Read by PaymentHelpClickListener when the help link is tapped.
	 */
	public static String PAYMENT_HELP_URL =
			"http://www.bank.example/SiteCollectionDocuments/" +
					"business/Business_eBanking/Mobile_Business_App/payment_help.pdf";

	/**
	 * Read by FscLinkClickListener from the fee dialog.
	 */
	public static String FSC_GUIDE_URL =
			"http://bank.example/SiteCollectionDocuments/" +
					"business/Accounts/fsc-explained-business-accounts.pdf";

	/**
	 * Bound in addTypeFields; buildRequestBody and updateReceiverUi read it even when it is
	 * hidden.
	 */
	public EditText sortCodeField;

	@Override
	public String getRequestPath() {
		return "PaymentUKFasterCreate";
	}

	@Override
	public View createTypeView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.fragment_payment_type_uk_faster, null);
	}

	@Override
	public void addTypeFields(ViewGroup layout) {

		// sort code field
		sortCodeField = (EditText) layout
				.findViewById(R.id.ToAccountSortCodeEditText);

		// Outside that market the field is hidden and disabled but still exists, so
		// buildRequestBody still sends whatever text it holds.
		if (!UserManager.getInstance().getActiveUser().market.tradedOutsideRegion) {
			sortCodeField.setVisibility(View.GONE);
			sortCodeField.setEnabled(false);
			View sortCodeNumberWrapper =
					layout.findViewById(R.id.ToAccountSortCodeAndNumberWrapper);
			sortCodeNumberWrapper.setVisibility(View.GONE);
		} else {
			// add account field listener
			sortCodeField.addTextChangedListener(new AccountTextWatcher(this));
		}

		// is fee info enabled?
		if (UserManager.getInstance().getActiveUser().market.tradedOutsideRegion) {
			// show link to fee info
			TextView feeLink = (TextView) layout.findViewById(R.id.payment_link);
			String message = getString(R.string.create_payment_fee_info);
			SpannableString content = new SpannableString(message);
			UnderlineSpan underline = new UnderlineSpan();
			int start = 0;
			// The span covers the whole message from 0 to its length, so a 20-character label is
			// underlined over 0..20.
			int end = content.length();
			content.setSpan(underline, start, end, 0);
			// update layout
			feeLink.setText(content);
			feeLink.setVisibility(View.VISIBLE);
			// make link clickable
			View.OnClickListener listener = new FeeInfoClickListener(this);
			feeLink.setOnClickListener(listener);
		}

		// payment help link
		View paymentHelp = layout.findViewById(R.id.payment_help);
		paymentHelp.setVisibility(View.VISIBLE);
		paymentHelp.setOnClickListener(new PaymentHelpClickListener(this));

		// fix currency
		currency = getString(R.string.currency_short_gbp);
	}

	@Override
	public JSONObject buildRequestBody() throws JSONException {
		// create request data object
		JSONObject requestData = createInputData();

		// account from
		String accountId = (fromAccount == null)
				? "" : fromAccount.id;
		// createInputData must return an "InputData" object, or org.json's getJSONObject throws
		// JSONException, which this method passes on.
		JSONObject inputData = requestData.getJSONObject("InputData");
		if (inputData != null) {
			inputData.put("AccountFrom", accountId);
		}

		String accountText = fromAccountTextEditText.getText().toString();
		JSONObject jsonObject = requestData.getJSONObject("InputData");
		if (jsonObject != null) {
			jsonObject.put("AccountFromText", accountText);
		}

		// account to
		putReceiver(requestData, "AccountToField");

		// account name
		String text = toAccountTextEditText.getText().toString();
		JSONObject inputData2 = requestData.getJSONObject("InputData");
		if (inputData2 != null) {
			inputData2.put("AccountToText", text);
		}

		// amount
		BigDecimal amount = parseAmount(amountEditText);
		putAmount(requestData, "Amount", amount);

		// sort code
		String sortCode = sortCodeField.getText().toString();
		JSONObject inputData3 = requestData.getJSONObject("InputData");
		if (inputData3 != null) {
			inputData3.put("SortCode", sortCode);
		}

		// transaction date
		putDate(requestData, "TransactionDate", selectedDate);

		// beneficiary name
		String toNameText = toNameEditText.getText().toString();
		JSONObject inputData4 = requestData.getJSONObject("InputData");
		if (inputData4 != null) {
			inputData4.put("BeneficiaryName", toNameText);
		}

		return requestData;
	}

	@Override
	public void updateReceiverUi() {
		// The shared receiver update runs first; with no receiver selected the sort code keeps its
		// current text.
		super.updateReceiverUi();
		if (receiver != null) {
			if (receiver.currency != null) {
				sortCodeField.setText(receiver.currency);
			} else {
				sortCodeField.setText("");
			}
		}
	}

	@Override
	public PurchaseInfo getAnalyticsPage() {
		BigDecimal bigDecimal = parseAmount(amountEditText);
		// intValue drops the fraction, so an entered 12.99 is reported as "12".
		int amount = bigDecimal.intValue();
		String amountAsString = String.valueOf(amount);
		return new PurchaseInfo(
				paymentType.name,
				amountAsString,
				currency);
	}
}
