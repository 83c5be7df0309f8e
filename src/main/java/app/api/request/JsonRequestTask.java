package app.api.request;

import app.api.core.ApiJsonRequest;
import app.api.request.ApiSession.ErrorCallback;
import app.api.request.ApiSession.ResultCallback;

/**
 * Defines runnable which is used for request processing 
 * 
 */
public class JsonRequestTask implements Runnable
{
	public final BackendProcessor client;
	public final ApiJsonRequest request;
	public final ResultCallback callback;
	public final ErrorCallback errorCallback;
	
	/**
	 * Creates an instance of this class
	 * 
	 * @param client - client which processes the request
	 * @param request - request type to be carried out
	 * @param callback - callback type
	 * @param errorCallback - error callback
	 */
	public JsonRequestTask(BackendProcessor client, ApiJsonRequest request, ResultCallback callback, ErrorCallback errorCallback)
	{
		this.client = client;
		this.request = request;
		this.callback = callback;
		this.errorCallback = errorCallback;
	}
	
	@Override
	public void run()
	{
		// Wraps itself in a HandlerRequestTask, so processRequest issues a GET; the result
		// callback is reached through this task.
		client.processRequest(new HandlerRequestTask(this), errorCallback);
	}
}
