/*
 * Fetches one account's details and parses the response into AccountDetails, with the mirrored and
 * hasTwoText flags both set to false. buildRequest builds search parameters from the account's
 * key, the given key and config, then sends them along the path through the session manager's
 * private response call.
 */
package app.payment.transaction;

import app.base.BankApplication;
import app.ui.dialog.model.ModelRecord;
import account.Account;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import app.util.AppUtils;

import java.util.Map;

import org.json.JSONObject;

public class AccountDetailsTask extends JsonRequest {

	public final Account account;
	public final String key;
	public final ModelRecord config;

	public AccountDetailsTask(
		AccountDetailsService service,
		RequestCallback callback,
		Account account,
		String key,
		ModelRecord config) {

		super(callback);
		this.account = account;
		this.key = key;
		this.config = config;
	}

	@Override
	public Object parseJson(JSONObject json) {
		// Both flags are false, so every transaction is marked not mirrored and reads its text
		// from the single Text key.
		return AccountDetails.fromJson(false, json, false);
	}

	@Override
	public JsonResponseParser buildRequest(String path) throws ResponseParseException {
		// The fourth argument to buildAccountSearchParams is always null in this task.
		Map<String, String> params = AppUtils.buildAccountSearchParams(this.account.key, key, config, null);
		return BankApplication.instance.getSessionManager().getPrivateResponse(path, params);
	}
}
