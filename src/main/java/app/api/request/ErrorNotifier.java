/*
 * Runnable that holds an error code and message and passes both to the ErrorCallback when it runs,
 * so the report happens on whatever thread executes it.
 */
package app.api.request;

import app.api.request.ApiSession.ErrorCallback;

/**
 * Defines the error notification runnable
 * 
 *
 */
public class ErrorNotifier implements Runnable
{
	public final ErrorCallback callback;
	public final int errorCode;
	public final String errorMessage;

	public ErrorNotifier(BackendProcessor client, ErrorCallback callback, int errorCode, String errorMessage)
	{
		super();
		this.callback = callback;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	@Override
	public void run()
	{
		callback.onError(errorCode, errorMessage);
	}
}
