/*
 * One transaction row, built from a JSON object and exposed through the accessors of the dialog
 * model's Transaction. fromJson reads each key with its default, and hasTwoText chooses between
 * the Text1 and Text2 keys or the single Text key. getTitle joins the non-null fields into one
 * lowercase string, each field followed by "###". getDisplayText returns masked resource text in
 * place of text1 when the row is confidential.
 */
package app.payment.transaction;

import static app.util2.Formats.formatRounded;
import static app.util2.Formats.formatUserDate;
import static app.util3.AppUtils.getBigDecimalOrDefault;
import static app.util3.AppUtils.getBoolean;
import static app.util3.AppUtils.getInteger;
import static app.util3.AppUtils.getStringOrDefault;
import static app.util3.AppUtils.getTrimmedString;
import static app.util.AppUtils.optDateOnly;

import android.content.Context;

import app.resources.StringResources;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Transaction extends app.ui.dialog.model.Transaction implements Serializable {

	public final String paymentKey;

	public final BigDecimal amount;
	public final int amountDecimals;
	public final Date date;
	/**
	 * This flag comes from the caller's argument and is not read from the JSON.
	 */
	public final boolean mirrored;

	public final String text1;
	public final String text2;

	public final BigDecimal balance;
	public final int balanceDecimals;

	public final String currency;

	public final boolean confidential;

	public Transaction(
		String accountKey,
		String paymentKey,
		String text1,
		String text2,
		String currency,
		boolean deletable,
		BigDecimal balance,
		int balanceDecimals,
		BigDecimal amount,
		int amountDecimals,
		Date date,
		boolean mirrored,
		boolean confidential) {

		this.paymentKey = paymentKey;
		this.text1 = text1;
		this.text2 = text2;
		this.currency = currency;
		this.balance = balance;
		this.balanceDecimals = balanceDecimals;
		this.amount = amount;
		this.amountDecimals = amountDecimals;
		this.date = date;
		this.mirrored = mirrored;
		this.confidential = confidential;
	}

	public static Transaction fromJson(boolean mirrored, JSONObject transactionJson, boolean hasTwoText) {
		try {
			String accountKey = getStringOrDefault(transactionJson, "PaymentKey", "");
			// Amount defaults to zero and AmountDec defaults to 2. Balance and BalanceDec below
			// use the same defaults.
			BigDecimal amount = getBigDecimalOrDefault(transactionJson, "Amount", BigDecimal.ZERO);
			int amountDecimals = getInteger(transactionJson, "AmountDec", 2);

			String text1 = null;
			String text2 = null;
			// When hasTwoText is false, text2 stays null, so getTitle leaves it out.
			if (hasTwoText) {
				text1 = getTrimmedString(transactionJson, "Text1");
				text2 = getTrimmedString(transactionJson, "Text2");
			} else {
				text1 = getTrimmedString(transactionJson, "Text");
			}

			Date date = optDateOnly(transactionJson, "Date");
			// The trimmed PaymentKey is what the transaction list tasks send as their "paykey"
			// parameter.
			String paymentKey = getTrimmedString(transactionJson, "PaymentKey");
			boolean deletable = getBoolean(transactionJson, "Deletable", false);

			BigDecimal balance = getBigDecimalOrDefault(transactionJson, "Balance", BigDecimal.ZERO);
			int balanceDecimals = getInteger(transactionJson, "BalanceDec", 2);

			String currency = getTrimmedString(transactionJson, "Currency");
			// The row is confidential only when Confmk is exactly "Y". A lowercase "y" gives
			// false, and so does a missing key, which falls back to "N".
			boolean confidential = getStringOrDefault(transactionJson, "Confmk", "N").equals("Y");

			return new Transaction(
				accountKey, paymentKey, text1, text2, currency, deletable,
				balance, balanceDecimals, amount, amountDecimals, date, mirrored, confidential
			);
		} catch (JSONException e) {
			throw new IllegalArgumentException("Invalid Transaction json", e);
		}
	}

	@Override
	public String getTitle() {
		// Only non-null fields are added, in a fixed order. For example, a row with only text1
		// "Rent" and currency "EUR" set gives "rent###eur###".
		StringBuilder stringBuilder = new StringBuilder();
		if (text1 != null) {
			stringBuilder.append(text1);
			stringBuilder.append("###");
		}
		if (text2 != null) {
			stringBuilder.append(text2);
			stringBuilder.append("###");
		}
		if (amount != null) {
			stringBuilder.append(formatRounded(amount, amountDecimals));
			stringBuilder.append("###");
		}
		if (date != null) {
			stringBuilder.append(formatUserDate(date));
			stringBuilder.append("###");
		}
		if (currency != null) {
			stringBuilder.append(currency);
			stringBuilder.append("###");
		}
		// toLowerCase() with no argument uses the default locale, so the whole title, including
		// the formatted amount and date, is lowercased that way.
		return stringBuilder.toString().toLowerCase();
	}

	@Override
	public BigDecimal getAmount() {return this.amount;}

	@Override
	public String getCurrency() {
		return this.currency;
	}

	/**
	 * The priority is the amount's decimal count, 2 unless AmountDec says otherwise.
	 */
	@Override
	public int getPriority() {
		return amountDecimals;
	}

	/**
	 * The "number" is the user-formatted date.
	 */
	@Override
	public String getNumber() {
		return formatUserDate(this.date);
	}

	@Override
	public String getDescription() {
		return "";
	}

	@Override
	public Date getDate() {
		return this.date;
	}

	@Override
	public String getSender() {
		return this.text1;
	}

	@Override
	public String getRecipient() {
		// The recipient is the payment key, not a party name.
		return this.paymentKey;
	}

	/**
	 * Confidential rows show the masked resource text. Other rows return text1 as stored, which
	 * can be null.
	 */
	public String getDisplayText(Context c) {
		if (this.confidential) {
			return c.getString(StringResources.confidential_transaction_masked_text);
		} else {
			return this.text1;
		}
	}


}
