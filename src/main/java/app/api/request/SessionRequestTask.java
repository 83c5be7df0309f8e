package app.api.request;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import app.api.core.ApiMultipartRequest;
import app.api.request.BackendProcessor.SessionTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines utility class which is used to carry out requests
 * 
 * Utility class is used to wrap the request
 * 
 *
 */
public class SessionRequestTask implements SessionTask
{
	public final RequestTask request;

	/**
	 * Creates an instance of this class with the request provided
	 * 
	 * @param request - request instance
	 */
	public SessionRequestTask(RequestTask request)
	{
		this.request = request;
	}

	@Override
	public boolean run() throws IOException, KeyManagementException, NoSuchAlgorithmException, JSONException
	{
		// ok := true; failed := false
		RequestTask req = request;
		
		// POSTs the request. On an OK status onStart runs before parse; otherwise onFinish runs.
		// request must be an ApiMultipartRequest, or the casts throw ClassCastException.
		JSONObject json = req.client.postRequest(req.request);
		boolean res = req.client.isStatusOk();
		if (res)
		{
			((ApiMultipartRequest)req.request).onStart();
			
			BackendProcessor client = req.client;
			// A parse exception propagates out of run, so no result is posted.
			Object result = req.request.parse(json);
			client.postCallback(client.handler, req.callback, result);
		}
		else
		{
			((ApiMultipartRequest)req.request).onFinish();
		}
		
		boolean success = res;
		
		return success;
	}
}
