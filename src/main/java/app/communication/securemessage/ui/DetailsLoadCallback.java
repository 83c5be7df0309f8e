/*
 * Applies the loaded details to the details screen. On success it sets the action buttons, stores
 * the details on the fragment, adds the header rows, builds the pager from the stored details and
 * shows the scroll container. On failure it shows the result with a dismiss listener that leaves
 * the screen once the dialog closes.
 */
package app.communication.securemessage.ui;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.messages.secure.SecureMessageDetailsWrapper;
import net.rentarex.RequestResult;

/**
 * Callback for the details load request. Triggered when the request has finished.
 */
public class DetailsLoadCallback extends ResultCallback<SecureMessageDetailsWrapper>
{

    public final SecureMessageDetailsFragment detailsFragment;

    public DetailsLoadCallback(SecureMessageDetailsFragment detailsFragment, Fragment fragment,
            View rootView, boolean checkSafeState)
    {
        super(fragment.getActivity(), fragment, rootView, checkSafeState);
        this.detailsFragment = detailsFragment;
    }

    @Override
    public void showSuccess(RequestResult<SecureMessageDetailsWrapper> result)
    {
        // All three buttons are made visible only when the arguments exist, contain
        // SECURE_MESSAGES_SHOW_RECEIVED and that flag is true. Missing arguments, a missing key or
        // false give (true, false, true). Both helper getters return the same contentController.
        if (detailsFragment.getArguments() != null
                && detailsFragment.getArguments().containsKey("SECURE_MESSAGES_SHOW_RECEIVED")
                && detailsFragment.getArguments().getBoolean("SECURE_MESSAGES_SHOW_RECEIVED"))
            SecureMessageDetailsFragment.getDialogHelper(detailsFragment).setButtonsVisible(true, true, true);
        else
            SecureMessageDetailsFragment.getDialogHelperForList(detailsFragment).setButtonsVisible(true, false, true);
        // The details are stored first, so getDetails below returns the same object and startReply
        // can later send it as REPLY_DETAILS.
        SecureMessageDetailsFragment.setDetails(detailsFragment, result.data.details);

        SecureMessageDetailsFragment.applyDetails(detailsFragment, result.data.details);

        SecureMessageDetailsFragment.applyDetailsToPager(detailsFragment, SecureMessageDetailsFragment.getDetails(detailsFragment));
        detailsFragment.showStatusView(SecureMessageDetailsFragment.getRootView(detailsFragment));
    }

    @Override
    public void showFailure(RequestResult<SecureMessageDetailsWrapper> result)
    {
        // DetailsDismissListener goes back once the dialog is dismissed, so a failed load does not
        // leave an empty details screen open.
        detailsFragment.getPresenter().showResult(result, false, new DetailsDismissListener(this));
    }

    /**
     * Nothing is reset here; this request path never sets the fragment's loading flag.
     */
    @Override
    public void onCleanup()
    {
    }
}
