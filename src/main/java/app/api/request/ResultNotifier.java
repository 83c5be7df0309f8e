/*
 * Runnable that holds a result and passes it to the ResultCallback's onResult when it runs, on
 * whichever thread executes it.
 */
package app.api.request;

import app.api.request.ApiSession.ResultCallback;

/**
 * Defines result notifier
 * 
 *
 */
public class ResultNotifier implements Runnable
{
	public final ResultCallback callback;
	public final Object result;

	public ResultNotifier(BackendProcessor client, ResultCallback callback, Object result)
	{
		super();
		this.callback = callback;
		this.result = result;
	}

	@Override
	public void run()
	{
		callback.onResult(result);
	}
}
