/*
 * Parses the "TransactionDetails" array inside "OutputData" into a list of IdKeyValue entries.
 * Runs of consecutive elements that share an Id collapse into one entry: the first element of a
 * run creates the entry, and each later Value is appended to it. JSONException becomes
 * IllegalArgumentException.
 */
package app.payment.transaction;

import static app.util3.AppUtils.getJsonArray;
import static app.util3.AppUtils.getJsonObject;
import static app.util3.AppUtils.getStringOrDefault;

import app.model.identity.IdKeyValue;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionList {
	public final ArrayList<IdKeyValue> transactions;

	public TransactionList(
		ArrayList<IdKeyValue> transactions,
		String headline) {

		this.transactions = transactions;
	}

	public static TransactionList fromJson(JSONObject json) {
		try {
			JSONObject outputDataJson = getJsonObject(json, "OutputData");

			String headline = getStringOrDefault(outputDataJson, "Headline", "");

			JSONArray idValueJsonArray = getJsonArray(outputDataJson, "TransactionDetails");

			// Merging compares only against the last added entry, so duplicates that are not
			// adjacent stay separate. For example, Ids A, A, B, A give three entries: A with both
			// values, then B, then A.
			IdKeyValue lastTx = null;

			// New entries come from calling fromJson on this empty instance.
			IdKeyValue dummy = IdKeyValue.empty();

			ArrayList<IdKeyValue> transactions = new ArrayList<IdKeyValue>();

			for (int i = 0, len = idValueJsonArray.length(); i < len; i++) {
				JSONObject idValueJson = idValueJsonArray.getJSONObject(i);

				// Consecutive entries with the same id are merged into one
				if (lastTx != null && lastTx.key.equals(getStringOrDefault(idValueJson, "Id", ""))) {
					lastTx.append(getStringOrDefault(idValueJson, "Value", ""));
				} else {
					// The first element of each new run is added as its own entry.
					lastTx = dummy.fromJson(idValueJson);
					transactions.add(lastTx);
				}
			}

			return new TransactionList(
				transactions,
				headline);
		} catch (JSONException e) {
			throw new IllegalArgumentException("Invalid TransactionDetailsWrapper json", e);
		}
	}
}
