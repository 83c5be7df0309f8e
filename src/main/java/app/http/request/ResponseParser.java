/*
 * Base for response handlers: readBody keeps the response and loads its whole body into
 * responseBody, wrapping read failures, for subclasses to parse; onProgress is a no-op upload
 * hook.
 */
package app.http.request;

import app.http.error.ResponseParseException;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class ResponseParser<T>  {

	public Response response;
	public byte[] responseBody = null;
	public ResponseParseException exception;

	public abstract T parse();

	public void onProgress(float progress) {}

	public void readBody(Response response) throws ResponseParseException
	{
		this.response = response;
		
		try {
			this.responseBody = response.body().bytes();
		} catch (IOException e) {
			throw new ResponseParseException(e);
		}
		

	}

	/**
	 * Valid only after readBody; response is null before.
	 */
	public Headers getHeaders() {
		return response.headers();
	}

	public int getStatusCode() {
		return response.code();
	}
	
	
}
