/*
 * Reads the status code, the status text and the three parameter-error fields from a response JSON
 * object; the error keys are the names ErrorOptions produces.
 */
package app.api.response;

import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseStatus
{
	public final int statusCode;
	public final String statusText;
	public final String unusedParams;
	public final String missingParams;
	public final String unexpectedParams;

	public ResponseStatus(JSONObject json) throws JSONException
	{
		// Every field is final and set only in this constructor, so a ResponseStatus cannot change
		// once it is built.
		statusCode = AppUtils.optInt(json, "StatusCode");
		statusText = AppUtils.optStringOrNull(json, "StatusText");
		unusedParams = AppUtils.optStringOrNull(json, "ParametersSentButNotUsed");
		missingParams = AppUtils.optStringOrNull(json, "ParametersNotSentButExpected");
		unexpectedParams = AppUtils.optStringOrNull(json, "ParametersSentButNotExpected");
		String serverIp = AppUtils.optStringOrNull(json, "ServerIp");
	}

}
