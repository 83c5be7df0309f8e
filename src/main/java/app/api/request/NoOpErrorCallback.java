package app.api.request;

import app.api.request.ApiSession.ErrorCallback;

/**
 * Callback implementation for the case when no error handling is defined 
 * 
 */
public class NoOpErrorCallback implements ErrorCallback
{
	/**
	 * Every error is discarded, so a failed request has no visible effect.
	 */
	@Override
	public void onError(int errorCode, String errorMessage)
	{
		// empty	
	}
}
