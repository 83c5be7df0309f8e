/*
 * Forwards an error code and message to the flow controller of the held activity, but only when
 * that activity is non-null, not finishing and a BaseActivity; in any other case the error is
 * dropped.
 */
package app.api.request;

import android.app.Activity;

import app.api.request.ApiSession.ErrorCallback;
import app.base.BaseActivity;

/**
 * Error callback which forwards errors to the activity's flow controller.
 * 
 *
 */
public class ActivityErrorCallback implements ErrorCallback
{
	public Activity activity;

	public ActivityErrorCallback(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMessage)
	{
		if (activity != null && !activity.isFinishing())
		{
			if (activity instanceof BaseActivity)
			{
				((BaseActivity)activity).getFlowController().showErrorCode(errorCode, errorMessage);
			}
		}
	}
}
