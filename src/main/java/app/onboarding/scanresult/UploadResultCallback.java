/*
 * Turns the outcome of an image upload into screen updates on the scan result fragment.
 */
package app.onboarding.scanresult;

import android.support.v4.app.Fragment;
import android.view.View;

import app.base.BaseFragmentActivity;
import app.base.BankApplication;
import app.common.base.ErrorDialogException;
import app.common.base.ErrorDialogException.DialogStyle;
import app.common.base.ResultCallback;
import app.tracking.AnalyticsTracker;
import net.rentarex.RequestResult;
import app.scan.res.ScanState;

public class UploadResultCallback extends ResultCallback<UploadResult>
{
    public final ScanResultFragment fragment2;

    public UploadResultCallback(ScanResultFragment fragment, Fragment f, View animView)
    {
        // The base callback gets the fragment's activity and the view to animate; uploadImage
        // passes the preview image.
        super(f.getActivity(), f, animView, false);
        this.fragment2 = fragment;
    }

    @Override
    public void showFailure(RequestResult<UploadResult> result)
    {
        // ErrorDialogException carries its own dialog text and style; auto-dismiss errors start a
        // new session instead of showing a dialog.
        if (result.exception instanceof ErrorDialogException)
        {
            ErrorDialogException firstException = (ErrorDialogException)result.exception;
            if (firstException.autoDismiss)
            {
                ((BaseFragmentActivity)fragment2.getActivity()).startSession(firstException);
            }
            else
            {
                ScanResultFragment.showMessageFrom(fragment2, firstException.body, firstException.style);
            }
            AnalyticsTracker.getInstance().trackError(firstException.body);
        }
        else
        {
            // Any other failure is converted by the session manager into a message shown in the
            // alert style, and the tracked error uses the result's own description.
            ScanResultFragment.showMessageFrom(fragment2, BankApplication.instance.getSessionManager().toServiceException(result).body, DialogStyle.ALERT);
            AnalyticsTracker.getInstance().trackError(result.describeError());
        }
    }

    @Override
    public void showSuccess(RequestResult<UploadResult> result)
    {
        // The scanned frame and its JPEG copy are no longer needed once uploaded
        ScanState.getInstance().data = null;
        ScanResultFragment.setJpegData(this.fragment2, null);
        UploadResult uploadResult = result.data;
        // A valid scan shows the success state and waits for Next; an invalid one ends the flow at
        // once with the server's redirect action.
        if (uploadResult.validationOk)
        {
            ScanResultFragment fragment = this.fragment2;
            ScanResultFragment.showResultOk(fragment, ScanResultFragment.getScannerTypeFrom(fragment), result.data.redirectUrl);
        }
        else
        {
            ScanResultFragment.returnWithAction(this.fragment2, uploadResult.redirectUrl);
        }
    }

    @Override
    public void onCleanup()
    {
    }
}
