/*
 * Base callback that delivers request outcomes to a screen only while that screen is still alive.
 * onSuccess, onError and onResult each first check that the activity exists and is not finishing.
 * They also check that the fragment, if there is one, is added, not detached and not being
 * removed. Only then do they hide the loader and call the subclass hooks. Whatever the check
 * decides, each method then runs onCleanup and clearReferences. After the first delivery the
 * activity is therefore null, so any later delivery skips all UI work but still calls onCleanup
 * again.
 */
package app.common.base;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import app.base.BaseActivity;
import app.base.BaseDialogFragment;
import app.base.BaseFragment;
import app.base.BaseFragmentActivity;
import app.base.DialogActivity;
import app.http.error.ResponseParseException;
import net.rentarex.RequestCallback;
import net.rentarex.RequestResult;
import app.logging.Logger;
import app.util.StringUtils;

public abstract class ResultCallback<T>
  implements RequestCallback<T>
{
  public static final String TAG = "b.d.a.i.d.d";
  public Activity activity;
  public Fragment fragment;
  public boolean suppressDialog = false;
  public View view;

  public ResultCallback(Activity activity, Fragment fragment, View view, boolean suppressDialog)
  {
    this.activity = activity;
    this.fragment = fragment;
    this.view = view;
    this.suppressDialog = suppressDialog;
  }

  /**
   * Puts the stored view back in place: through showStatusView for a BaseFragment, or through the
   * status layout's showContent for a BaseDialogFragment. With no fragment, no view or another
   * fragment type, it does nothing.
   */
  public void hideLoader()
  {
    Fragment fragment = this.fragment;
    if (fragment != null)
    {
      if (fragment instanceof BaseFragment)
      {
        if (this.view != null)
          ((BaseFragment)fragment).showStatusView(this.view);
      }
      else if (fragment instanceof BaseDialogFragment)
      {
        if (this.view != null)
          ((BaseDialogFragment)fragment).statusLayout.showContent(this.view);
      }
    }
  }

  public abstract void onCleanup();

  @Override
  public void onError(RequestResult<T> result)
  {
    Activity activity = this.activity;
    if ((activity != null) && (!activity.isFinishing()))
    {
      Fragment fragment = this.fragment;
      if ((fragment == null) || ((!fragment.isDetached()) && (!this.fragment.isRemoving()) && (this.fragment.isAdded())))
      {
        hideLoader();
        // The error dialog goes through the activity's flow controller. An activity of any type
        // other than the three checked below shows no dialog, even when suppressDialog is false.
        if (!this.suppressDialog)
        {
          Activity current = this.activity;
          if (current instanceof BaseActivity)
            ((BaseActivity)current).getFlowController().showResult(result, true, null);
          else if (current instanceof DialogActivity)
            ((DialogActivity)current).getFlowController().showResult(result, true, null);
          else if (current instanceof BaseFragmentActivity)
            ((BaseFragmentActivity)current).getFlowController().showResult(result, true, null);
        }
        // Logging only. A ResponseParseException contributes its status code, reason, body and
        // cause; any other throwable contributes its string form and localized message.
        if (Logger.enabled)
        {
          Throwable error = result.exception;
          Logger.logDebug(TAG, "############ onFailure Start ############");
          if (error != null)
          {
            if (error instanceof ResponseParseException)
            {
              ResponseParseException parseException = (ResponseParseException)error;
              Logger.logDebug(TAG, StringUtils.newBuilder("StatusCode: ").append(parseException.getStatusCode()).toString());
              Logger.logDebug(TAG, StringUtils.newBuilder("Reason: ").append(parseException.reason).toString());
              Logger.logDebug(TAG, StringUtils.newBuilder("LocalizedMessage: ").append(parseException.body).toString());
              Throwable cause = parseException.getCause();
              if (cause != null)
                Logger.logDebug(TAG, StringUtils.newBuilder("Cause: ").append(cause.toString()).toString());
            }
            else
            {
              Logger.logDebug(TAG, StringUtils.newBuilder("Cause: ").append(error.toString()).toString());
              Logger.logDebug(TAG, StringUtils.newBuilder("LocalizedMessage: ").append(error.getLocalizedMessage()).toString());
            }
          }
          Logger.logDebug(TAG, "############ onFailure End ############");
        }
        // showFailure runs whether or not the dialog was suppressed, so subclasses get their
        // failure hook in both cases.
        showFailure(result);
      }
    }
    onCleanup();
    clearReferences();
  }

  /**
   * Empty default hook for onResult. Unlike the other two paths, onResult calls neither hideLoader
   * nor a show method before it.
   */
  public void onResponse(RequestResult<T> result)
  {
  }

  public void onResult(RequestResult<T> result)
  {
    Activity activity = this.activity;
    if ((activity != null) && (!activity.isFinishing()))
    {
      Fragment fragment = this.fragment;
      if ((fragment == null) || ((!fragment.isDetached()) && (!this.fragment.isRemoving()) && (this.fragment.isAdded())))
        onResponse(result);
    }
    onCleanup();
    clearReferences();
  }

  @Override
  public void onSuccess(RequestResult<T> result)
  {
    Activity activity = this.activity;
    if ((activity != null) && (!activity.isFinishing()))
    {
      Fragment fragment = this.fragment;
      if ((fragment == null) || ((!fragment.isDetached()) && (!this.fragment.isRemoving()) && (this.fragment.isAdded())))
      {
        hideLoader();
        showSuccess(result);
      }
    }
    onCleanup();
    clearReferences();
  }

  public abstract void showFailure(RequestResult<T> result);

  public abstract void showSuccess(RequestResult<T> result);

  /**
   * Nulling these makes the liveness checks above fail for any later delivery and leaves the
   * callback holding no screen objects.
   */
  public void clearReferences()
  {
    this.activity = null;
    this.view = null;
    this.fragment = null;
  }
}
