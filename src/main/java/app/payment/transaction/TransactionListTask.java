/*
 * Request that posts the transaction's payment key as "paykey" to the given path and turns the
 * JSON reply into a TransactionList through TransactionList.fromJson.
 */
package app.payment.transaction;

import app.base.BankApplication;
import app.common.base.JsonRequest;
import net.rentarex.RequestCallback;
import app.http.error.ResponseParseException;
import net.sydalor.parsers.JsonResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TransactionListTask extends JsonRequest {

	public final Transaction transaction;

	public TransactionListTask(
		AccountDetailsService service,
		RequestCallback callback,
		Transaction transaction) {

		super(callback);
		this.transaction = transaction;
	}

	@Override
	public Object parseJson(JSONObject json) {
		return TransactionList.fromJson(json);
	}

	@Override
	public JsonResponseParser buildRequest(String path) throws ResponseParseException {
		Map<String, String> params = new HashMap<String, String>();
		// The payment key is the trimmed PaymentKey read by Transaction.fromJson.
		params.put("paykey", transaction.paymentKey);
		return BankApplication.instance.getSessionManager().getPrivateResponse(path, params);
	}
}
