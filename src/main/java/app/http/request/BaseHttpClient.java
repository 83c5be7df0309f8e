/*
 * Runs synchronous OkHttp requests on the calling thread and hands each response to a
 * ResponseParser. Both executeRequest and uploadFile check connectivity, merge query parameters
 * into the URL, add headers through addHeaders, execute on the shared httpClient, then let the
 * handler read the body before handleResponseError inspects it. setTimeout must run before any
 * request because httpClient starts unset, and subclasses must be SessionApiClient instances,
 * since addHeaders and uploadFile cast this to that type.
 */
package app.http.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.common.base.SessionApiClient;
import app.core.base.BaseApplication;
import app.http.error.HttpErrors;
import app.http.error.ResponseParseException;
import app.logging.Logger;
import app.util.AppUtils;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public abstract class BaseHttpClient extends HttpErrors {

	public static final String TAG = "";
	
	/**
	 * Replaced whole by setTimeout; each request copies it to a local once, so one call uses one
	 * client throughout.
	 */
	public OkHttpClient httpClient;

	public boolean isNetworkAvailable() {
        Context context = BaseApplication.instance.getApplicationContext();
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = mgr.getActiveNetworkInfo();
        return active != null && active.isAvailable();
    }
    

	public enum HttpMethod {
		GET, PUT, DELETE, POST
	};
	
	public enum TrustMode {
		SELF_SIGNED, CA, PINNED
	};
	
	public BaseHttpClient() {}

	public abstract OkHttpClient createHttpClient(int certMode);

	/**
	 * Synchronized so concurrent rebuilds are serialized; a request already holding the old client
	 * keeps it.
	 */
	public synchronized void setTimeout(int certMode) {
		httpClient = createHttpClient(certMode);
	}

	public <T extends ResponseParser<?>> T executeRequest(HttpMethod method, String sourceUrl,
			Map<String, String> headers, Map<String, String> queryParams,
			byte[] postBody, String contentType, T handler)
			throws ResponseParseException {
		
		// Fails before any request is built, with code -42 passed to the subclass's createError.
		if (!isNetworkAvailable()) {
			throw createError(-42, "No network");
		}

		Request.Builder builder = null;
		String url = app.util3.AppUtils.buildUrl(sourceUrl, queryParams);
		switch (method) {
			case GET:
				builder = new Request.Builder()
					.url(url);
				break;

			case PUT:
				// PUT and POST need a non-null postBody, whose length is read here; GET and DELETE
				// ignore both body and content type.
				RequestBody body = RequestBody.create(MediaType.parse(contentType), postBody, 0, postBody.length);
				builder = new Request.Builder()
					.url(url)
					.put(body);
				break;

			case DELETE:
				builder = new Request.Builder()
					.url(url)
					.delete();
				break;

			case POST:
				body = RequestBody.create(MediaType.parse(contentType), postBody, 0, postBody.length);
				builder = new Request.Builder()
					.url(url)
					.post(body);
		}
		
		addHeaders(builder, headers, true);

		OkHttpClient httpClient = this.httpClient;
		AppUtils.addCorrelationHeaders(builder);
		Request request = builder.build();
		AppUtils.addRequestHeaders(builder, request);
		Call call = httpClient.newCall(request);
		Response response = null;
		try {
			// Blocks until the response arrives; transport failures become a
			// ResponseParseException with the IOException as cause.
			response = call.execute();
		} catch (IOException e) {
			throw new ResponseParseException(e);
		}
		

		
		// The whole body is in memory before handleResponseError runs; the handler passed in is
		// what gets returned.
		handler.readBody(response);
		handleResponseError(handler);

		return handler;
	}
	
	public abstract <T extends ResponseParser<?>> T handleResponseError(T handler);

	public <T extends ResponseParser<?>> T uploadFile(String sourceUrl,
			Map<String, String> headers, Map<String, String> queryParams,
			File file, String contentType, T handler)
			throws ResponseParseException {
		
		if (!isNetworkAvailable()) {
			throw createError(-42, "No network");
		}
		
		long len = file.length();
		Response response = null;
		
		String fileName = file.getName();
		// part name is the file name without its extension
		int extensionStart = fileName.lastIndexOf(".");
		// lastIndexOf takes the last dot, so "a.b.pdf" yields part name "a.b"; a name without a
		// dot is used whole.
		String partName = extensionStart >= 0 ? fileName.substring(0, extensionStart) : fileName;
		
		MultipartRequestBuilder builder = new MultipartRequestBuilder();
		 builder.setType(MultipartBuilder.FORM);
	        // No Content-Type goes in these headers, since addPart rejects one; the multipart body
	        // writes the file's media type on its own line.
	        builder.addPart(
	            Headers.of("content-disposition", "form-data; name=\"" + partName +"\"; filename=\""  + fileName +"\""),
	            new FileRequestBody(file, MediaType.parse(contentType), new FileUploadProgress(this, handler, len))
	        );
	        
	        RequestBody body = builder.build();
		
		String url = app.util3.AppUtils.buildUrl(sourceUrl, queryParams);
		Request.Builder bl = new Request.Builder()
				.url(url)
				.post(body);
		
		addHeaders(bl, headers, true);
		
		OkHttpClient httpClient = this.httpClient;
		AppUtils.addCorrelationHeaders(bl);
		Request request = bl.build();
		AppUtils.addRequestHeaders(bl, request);
		Call call = httpClient.newCall(request);
		
		try {
			response = call.execute();
		} catch (IOException e) {
			// Unlike executeRequest, transport failures here go through the subclass's
			// wrapException.
			throw ((SessionApiClient) this).wrapException(e);
		}
		
		handler.readBody(response);
		handleResponseError(handler);
		
		return handler;
	}

	public <T extends ResponseParser<?>> T executeGet(String sourceUrl,
			Map<String, String> headers, Map<String, String> queryParams, T handler)
			throws ResponseParseException {
		// Null body and content type are harmless because the GET branch never reads them.
		executeRequest(HttpMethod.GET, sourceUrl, headers, queryParams, null, null, handler);
		return handler;
	}
	

	public <T extends ResponseParser<?>> T executePost(String sourceUrl,
			Map<String, String> headers, Map<String, String> queryParams,
			byte[] postBody, String contentType, T handler)
			throws ResponseParseException {
		executeRequest(HttpMethod.POST, sourceUrl, headers, queryParams, postBody, contentType, handler);
		return handler;
	}

	/**
	 * With defaults, adds the session config's header pair, Accept JSON, and a JSON Content-Type
	 * for POST or PUT unless the URL contains "UploadFile"; custom headers follow.
	 */
	public void addHeaders(Request.Builder builder, Map<String, String> headers, boolean defaults) {
		
		String authHeaderName = null;
		if (defaults) {
			String[] authHeader = ((SessionApiClient) this).config.getUserAgentHeader();
			authHeaderName = authHeader[0];
			builder.addHeader(authHeader[0], authHeader[1]);
			builder.addHeader("Accept", "application/json");
			
			// Builds a throwaway request only to read the method and URL, so the builder must
			// already have its URL and method set.
			Request req = builder.build();
			String method = req.method();
			
			if ((method.equalsIgnoreCase("POST") || method.equalsIgnoreCase("PUT")) && !req.urlString().contains("UploadFile")) {
					builder.addHeader("Content-Type", "application/json");
			}
		}
		
		// custom headers
		if (headers != null) {
			// addHeader appends, so a key matching a default header sends both values rather than
			// replacing it.
			for (String key : headers.keySet()) {
				builder.addHeader(key, headers.get(key));
			}
		}
		
        if (Logger.enabled) {
        	AppUtils.addCorrelationHeaders(builder);
        	Request request = builder.build();
        	AppUtils.addRequestHeaders(builder, request);
	        Logger.logDebug(TAG, "Request-headers for URL '" + request.urlString() + "':\n");
	        Headers reqHeaders = request.headers();
	        // When defaults is false authHeaderName stays null, equalsIgnoreCase(null) is false,
	        // and no value is masked.
	        for (int i = 0; i < reqHeaders.size(); i++) {
	        	// keep the credential value out of the log
	        	String value = reqHeaders.name(i).equalsIgnoreCase(authHeaderName) ? "***" : reqHeaders.value(i);
				Logger.logDebug(TAG, "\t" + reqHeaders.name(i) + ": " + value + "\n");
			}
        }
	}

	public abstract ResponseParseException wrapException(Exception e);

	public abstract ResponseParseException createError(int responseCode, String message);
		
}
