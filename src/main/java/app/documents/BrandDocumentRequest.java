/*
 * Fetches a static document by brand, language and document id. createParser wraps these three
 * values in InputData and posts them as a private request for the session token. parseResponse
 * reads the JSON reply into a DocumentOutput. JSON errors in either step are logged under
 * DocumentCache's tag instead of being thrown.
 */
package app.documents;

import app.base.BankApplication;
import app.common.base.LoggedRequest;
import app.logging.Logger;

import app.http.request.BaseHttpClient;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import app.http.request.ResponseParser;
import net.sydalor.parsers.JsonResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandDocumentRequest extends LoggedRequest{
	public final String brand;
	public final String languageCode;
	public final String docId;

	/**
	 * Class constructor.
	 *
	 * @param factory           factory for creating parsers
	 * @param callback          callback to receive response
	 * @param brand             brand code
	 * @param languageCode      language code
	 * @param docId             document id
	 */
	public BrandDocumentRequest(DocumentCache cache, BaseHttpClient factory, RequestCallback callback,
								String brand, String languageCode, String docId){

		super(factory, callback);
		this.brand = brand;
		this.languageCode = languageCode;
		this.docId = docId;
	}

	@Override
	public ResponseParser<?> createParser(String sessionToken) throws ResponseParseException {
		JSONObject postData = new JSONObject();
		try {
			JSONObject inputData = new JSONObject();
			// A null field leaves its key out of the body, because org.json's put removes a key
			// that is given null.
			inputData.put("Brand", this.brand);
			inputData.put("LanguageCode", this.languageCode);
			inputData.put("DocId", this.docId);
			postData.put("InputData", inputData);

		} catch (JSONException e) {
			Logger.logException(DocumentCache.TAG, e.getLocalizedMessage(), e);
		}
		// Also reached after a logged JSONException, in which case whatever postData already holds
		// is posted.
		return BankApplication.instance.getSessionManager().postPrivateRequest(sessionToken, null, postData);
	}

	@Override
	public Object parseResponse(ResponseParser response) {
		JsonResponseParser jsr = (JsonResponseParser)response;
		DocumentOutput result = null;
		try {
			result = new DocumentOutput(jsr.parse());
		} catch (JSONException e) {
			Logger.logException(DocumentCache.TAG, e.getLocalizedMessage(), e);
		}
		// Null when the reply could not be parsed into a DocumentOutput, so callers must handle a
		// null result.
		return result;
	}
}
