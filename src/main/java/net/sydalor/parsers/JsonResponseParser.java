package net.sydalor.parsers;

import android.annotation.TargetApi;

import app.http.request.ResponseParser;
import app.http.error.ResponseParseException;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponseParser implementation parsing response as JSONObject using the platform's native implementation
 * resp. the org.json package. see {@link JSONObject}
 */
public class JsonResponseParser extends ResponseParser<JSONObject> {

	/**
	 * charset used for parsing the bytestream into a string
	 */
	public Charset charset = Charset.defaultCharset();

	@TargetApi(9)
	@Override
	public JSONObject parse() {
		try {
			// Decodes with the charset field, not the platform default; JSON syntax errors are
			// rethrown as ResponseParseException.
			return new JSONObject(new String(responseBody, charset));
		} catch (JSONException e) {
			throw JsonResponseParser.<RuntimeException>sneakyThrow(new ResponseParseException(e));
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
