/*
 * Runs a request on an AsyncTask worker thread. doInBackground first tries the application-wide
 * result cache under cacheKey; otherwise it calls executeRequest. That method gets a parser from
 * createParser, logs the raw body, converts it with parseResponse and caches the data. Everything
 * travels back in a RequestResult, and onPostExecute passes it to the listener's onError or
 * onSuccess according to hasError. cacheKey and cacheTag must be set before execute for caching to
 * apply.
 */
package net.rentarex;

import android.os.AsyncTask;

import app.core.base.BaseApplication;
import app.logging.Logger;
import net.rentarex.cache.CacheEntry;
import app.http.request.ResponseParser;
import app.http.request.BaseHttpClient;
import app.http.error.ResponseParseException;

import java.util.Arrays;

public abstract class AsyncRequest<T> extends AsyncTask<String, Void, RequestResult<T>> {
	
	public static final String LOG_TAG = AsyncRequest.class.getName();
	
	public RequestCallback<T> listener;	
	public String url;


	public String cacheKey;
	public String cacheTag;

	public AsyncRequest(BaseHttpClient configuration, RequestCallback<T> listener) {
		this.listener = listener;	
	}

	public final RequestResult<T> executeRequest(RequestResult<T> requestResult, String... paramURL) throws ResponseParseException {
		ResponseParser<?> parser = createParser(paramURL[0]);
		requestResult.exception = parser.exception;

		try {
			logResponse(url, parser.responseBody);
			requestResult.data = parseResponse(parser);

			// Data is cached only when the parser reported no exception, so a failed response is
			// not served from the cache later.
			if (cacheKey != null && parser.exception == null) {
				BaseApplication.instance.getComponent().cache(cacheKey, cacheTag, requestResult.data);
				Logger.logDebug(LOG_TAG, "Data cached with key: " + cacheKey);
			}
		} catch (Exception e) {
			// An exception already copied from the parser takes precedence over one thrown while
			// logging, parsing or caching.
			if (parser.exception == null) {
				requestResult.exception = e;
			}
		}
		return requestResult;
	}
	
	@Override
	public RequestResult<T> doInBackground(String... paramURL) {
		Logger.logDebug(LOG_TAG, "doInBackground");
		url = paramURL[0];
		RequestResult<T> requestResult = new RequestResult<T>();
		try {
			if (cacheKey != null) {
				CacheEntry entry = BaseApplication.instance.getComponent().getEntry(cacheKey);
				if (entry != null && entry.getData() != null) {
					Logger.logDebug(LOG_TAG, "Using cache data for key: "  + cacheKey);
					T data = (T)entry.getData();
					requestResult.setData(data);
				} else {
					Logger.logDebug(LOG_TAG, "No data found for cacheKey: "  + cacheKey + " - calling source instead");
					executeRequest(requestResult, paramURL);
				}
			} else {
				executeRequest(requestResult, paramURL);
			}
		} catch (Exception e) {
			requestResult.exception = e;
		}
		return requestResult;		
	}

	@Override
	public void onCancelled() {
		Logger.logDebug(LOG_TAG, "onCancelled");
	}
	
	@Override
	public void onPostExecute(RequestResult<T> requestResult) {
		if (requestResult.hasError()) {
			Logger.logDebug(LOG_TAG, "onPostExecute - error");
			listener.onError(requestResult);
		} else {		
			Logger.logDebug(LOG_TAG, "onPostExecute - success");
			listener.onSuccess(requestResult);
		}
	}
	
	public abstract ResponseParser<?> createParser(String url) throws ResponseParseException;
	public abstract T parseResponse(ResponseParser<?> parser) throws ResponseParseException;
	

	public void logResponse(String url, byte[] responseBody) {
		Logger.logInfo(LOG_TAG, "Response from: " + url);

		if (responseBody != null) {
			int start = 0;
			while (start < responseBody.length) {
				// The from index is evaluated before start advances. Each slice therefore runs
				// from the old start to min(old start + chunkSize, length), so a 9000-byte body
				// with chunkSize 4000 prints 0-4000, 4000-8000 and 8000-9000.
				Logger.logInfo(LOG_TAG, new String(Arrays.copyOfRange(responseBody, start, Math.min((start += Logger.chunkSize), responseBody.length))));
			}
		} else {
			Logger.logInfo(LOG_TAG, "Response body empty");
		}
	}
}
