package app.http.request;

import app.http.error.ResponseParseException;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.Response;

import java.io.IOException;

public abstract class ResponseParser<T>  {

	public Response response;
	public byte[] body = null;
	public ResponseParseException error;

	public abstract T getResult();

	public void onProgress(float progress) {}

	public void readBody(Response response) throws ResponseParseException
	{
		this.response = response;
		
		try {
			this.body = response.body().bytes();
		} catch (IOException e) {
			throw new ResponseParseException(e);
		}
		

	}

	public Headers getHeaders() {
		return response.headers();
	}

	public int getStatusCode() {
		return response.code();
	}
	
	
}
