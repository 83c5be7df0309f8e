/*
 * Runnable that bundles a client, a request spec and both callbacks. When it runs, it wraps itself
 * in a SessionRequestTask and passes that task, with the error callback, to the client's
 * processRequest.
 */
package app.api.request;

import app.api.core.ApiRequestSpec;
import app.api.request.ApiSession.ErrorCallback;
import app.api.request.ApiSession.ResultCallback;

/**
 * Defines a request task
 * 
 *
 */
public class RequestTask implements Runnable
{
	public final BackendProcessor client;
	public final ApiRequestSpec request;
	public final ResultCallback callback;
	public final ErrorCallback errorCallback;

	public RequestTask(BackendProcessor client, ApiRequestSpec request, ResultCallback callback, ErrorCallback errorCallback)
	{
		this.client = client;
		this.request = request;
		this.callback = callback;
		this.errorCallback = errorCallback;
	}

	@Override
	public void run()
	{
		client.processRequest(new SessionRequestTask(this), errorCallback);
	}
}
