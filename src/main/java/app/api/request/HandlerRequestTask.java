/*
 * SessionTask that carries out a JSON request task. It fetches the reply through the client's
 * getRequest and checks the client's status flag. On success it parses the JSON and posts the
 * result callback through the client's handler.
 */
package app.api.request;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import app.api.request.BackendProcessor.SessionTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines handler request task instance
 * 
 *
 */
public class HandlerRequestTask implements SessionTask
{
	public final JsonRequestTask request;

	public HandlerRequestTask(JsonRequestTask request)
	{
		super();
		this.request = request;
	}

	@Override
	public boolean run() throws IOException, KeyManagementException, NoSuchAlgorithmException, JSONException
	{
		JsonRequestTask req = request;
		
		JSONObject json = req.client.getRequest(req.request);
		boolean res = req.client.isStatusOk();
		if (!res)
		{
			req.request.onStart();
			// When the status is bad, it returns false before parsing, so no result callback is
			// posted for that reply.
			return false;
		}
		else
		{
			req.request.onFinish();
		}
		
		boolean success = res;

		BackendProcessor client = req.client;
		Object response = req.request.parse(json);
		client.postCallback(client.handler, req.callback, response);
		
		return success;
	}
}
