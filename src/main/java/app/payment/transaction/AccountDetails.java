/*
 * Holds one parsed account response: the balance and available balance, each with its decimal
 * count, the transaction rows, and the MoreRows and LastRowRepos paging values. fromJson reads
 * everything from the "OutputData" object and builds one Transaction per element of its
 * "Transaction" array. It passes mirrored and hasTwoText to each row unchanged. Any JSONException
 * is rethrown as IllegalArgumentException.
 */
package app.payment.transaction;

import static app.util3.AppUtils.getBigDecimal;
import static app.util3.AppUtils.getBoolean;
import static app.util3.AppUtils.getInteger;
import static app.util3.AppUtils.getJsonArray;
import static app.util3.AppUtils.getJsonObject;
import static app.util3.AppUtils.getStringOrDefault;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountDetails {


	public final ArrayList<Transaction> transactions;
	/**
	 * MoreRows is read with a default of false and LastRowRepos with a default of null.
	 */
	public final boolean moreRows;
	public final String lastRowReposition;

	public final BigDecimal balance;

	/**
	 * Each decimal count is kept beside its BigDecimal, and the parser passes 2 as the default for
	 * both counts.
	 */
	public final int balanceDecimals;
	public final BigDecimal availableBalance;
	public final int availableBalanceDecimals;

	/**
	 * The transaction list is stored by reference and is not copied.
	 */
	public AccountDetails(
		String localAccountKey,
		BigDecimal balance,
		int balanceDecimals,
		BigDecimal availableBalance,
		int availableBalanceDecimals,
		ArrayList<Transaction> transactions,
		String lastRowReposition,
		boolean moreRows) {

		this.balance = balance;
		this.balanceDecimals = balanceDecimals;
		this.availableBalance = availableBalance;
		this.availableBalanceDecimals = availableBalanceDecimals;
		this.transactions = transactions;
		this.lastRowReposition = lastRowReposition;
		this.moreRows = moreRows;
	}

	/**
	 * The mirrored flag ends up on every Transaction. When hasTwoText is true, each row reads
	 * Text1 and Text2; otherwise it reads only Text.
	 */
	static public AccountDetails fromJson(boolean mirrored, JSONObject json, boolean hasTwoText) {
		try {
			JSONObject outputJson = getJsonObject(json, "OutputData");

			String accountKey = getStringOrDefault(outputJson, "AccountName", "");

			BigDecimal balance = getBigDecimal(outputJson, "Balance");
			int balanceDecimals = getInteger(outputJson, "BalanceDec", 2);

			BigDecimal availableBalance = getBigDecimal(outputJson, "AvailableBalance");
			int availableBalanceDecimals = getInteger(outputJson, "AvailableBalanceDec", 2);

			boolean moreRows = getBoolean(outputJson, "MoreRows", false);

			String lastRowReposition = getStringOrDefault(outputJson, "LastRowRepos", (String) null);

			JSONArray transactionJsonArray = getJsonArray(outputJson, "Transaction");
			ArrayList<Transaction> transactions = new ArrayList<>();
			// Server order is kept. A JSONException from any single element aborts the whole
			// parse, so no partial list is returned.
			for (int i = 0, len = transactionJsonArray.length(); i < len; i++) {
				transactions.add(Transaction.fromJson(mirrored, transactionJsonArray.getJSONObject(i), hasTwoText));
			}

			return new AccountDetails(
				accountKey, balance, balanceDecimals,
				availableBalance, availableBalanceDecimals,
				transactions, lastRowReposition, moreRows);
		} catch (JSONException e) {
			// The JSON error is wrapped in an unchecked exception, with the original kept as the
			// cause.
			throw new IllegalArgumentException("Invalid TransactionWrapper json", e);
		}
	}


}
