/*
 * Completes the delete request started by SecureMessageDetailsFragment.deleteMessage. On success
 * it records a delete event, sets activity result code 1 and leaves the screen through
 * onBackPressed. On failure it shows the result through the presenter. Cleanup always clears the
 * fragment's loading flag, which lets a later delete or delete prompt go ahead.
 */
package app.communication.securemessage.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import net.rentarex.RequestResult;

/**
 * Callback for the message delete request. Triggered when the request has finished.
 */
public class DeleteMessageCallback extends ResultCallback<Boolean>
{

    public final SecureMessageDetailsFragment detailsFragment;

    public DeleteMessageCallback(SecureMessageDetailsFragment detailsFragment, Fragment fragment,
            View rootView, boolean checkSafeState)
    {
        super(fragment.getActivity(), fragment, rootView, checkSafeState);
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void showSuccess(RequestResult<Boolean> result)
    {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.SECURE_MESSAGE, 
                PageName.DETAILS, ActionName.DELETE);
        // The result code is set before onBackPressed, so it is already in place when the activity
        // is left.
        detailsFragment.getActivity().setResult(1);
        detailsFragment.getActivity().onBackPressed();
    }

    @Override
    public void showFailure(RequestResult<Boolean> result)
    {
        detailsFragment.getPresenter().showResult(result, true, null);
    }

    @Override
    public void onCleanup()
    {
        // Resets the flag that deleteMessage set to true; without this, onDeleteClick and
        // deleteMessage would stay blocked.
        SecureMessageDetailsFragment.setLoading(detailsFragment, false);
    }
}
