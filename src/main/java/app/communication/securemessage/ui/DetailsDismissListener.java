package app.communication.securemessage.ui;

import android.content.DialogInterface;

/**
 * Dismiss listener for the details error dialog. Leaves the screen once the dialog is dismissed.
 */
public class DetailsDismissListener implements DialogInterface.OnDismissListener
{

    public final DetailsLoadCallback callback;

    public DetailsDismissListener(DetailsLoadCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // The activity may be gone by the time the dialog closes, so going back is skipped then.
        if (callback.detailsFragment.getActivity() != null)
            callback.detailsFragment.getActivity().onBackPressed();
    }
}
