/*
 * Fetches a module document by id. createParser posts Input.ModuleInput, holding the id and
 * AccountProduct.REI as the application, as a private request for the session token. parseResponse
 * turns the reply into a DocumentOutput. JSON errors in either step are logged under
 * DocumentCache.TAG instead of being thrown.
 */
package app.documents;

import app.base.BankApplication;
import app.common.base.AccountProduct;
import app.common.base.LoggedRequest;
import app.logging.Logger;

import app.http.request.BaseHttpClient;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import app.http.request.ResponseParser;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ModuleDocumentRequest extends LoggedRequest {
	public final String documentId;

	public ModuleDocumentRequest(DocumentCache cache, BaseHttpClient factory, RequestCallback callback, String documentId){
		super(factory, callback);
		this.documentId = documentId;
	}

	@Override
	public ResponseParser<?> createParser(String sessionToken) throws ResponseParseException {
		JSONObject postData = new JSONObject();
		try {
			JSONObject moduleInput = new JSONObject();
			moduleInput.put("ID", documentId);
			moduleInput.put("Application", AccountProduct.REI);

			JSONObject input = new JSONObject();
			input.put("ModuleInput", moduleInput);

			// Resulting body: {"Input":{"ModuleInput":{"ID":documentId,"Application":REI}}}.
			postData.put("Input", input);
		} catch (JSONException e) {
			Logger.logException(DocumentCache.TAG,
					e.getLocalizedMessage(), e);
		}

		// Also reached after a logged JSONException, posting whatever postData holds at that
		// point.
		return BankApplication.instance.getSessionManager().postPrivateRequest(sessionToken, null, postData);
	}

	@Override
	public Object parseResponse(ResponseParser response) {
		JsonResponseParser jsr = (JsonResponseParser) response;
		DocumentOutput result = null;
		try {
			result = new DocumentOutput(jsr.parse());
		} catch (JSONException e) {
			Logger.logException(DocumentCache.TAG, e.getLocalizedMessage(), e);
		}
		// Null when parsing failed; callers get no exception, only a null result.
		return result;
	}
}
