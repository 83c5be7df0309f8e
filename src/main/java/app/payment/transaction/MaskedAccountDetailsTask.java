/*
 * Same request as AccountDetailsTask, except that parsing passes mirrored true. As a result, every
 * Transaction in the resulting AccountDetails has mirrored set.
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

public class MaskedAccountDetailsTask extends JsonRequest {

	public final Account account;
	public final String key;
	public final ModelRecord config;

	public MaskedAccountDetailsTask(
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
		// mirrored is true and hasTwoText is false, so each row reads the single Text key.
		return AccountDetails.fromJson(true, json, false);
	}

	@Override
	public JsonResponseParser buildRequest(String path) throws ResponseParseException {
		Map<String, String> params = AppUtils.buildAccountSearchParams(this.account.key, key, config, null);
		return BankApplication.instance.getSessionManager().getPrivateResponse(path, params);
	}
}
