/*
 * Closes the details screen with a back press on the fragment's activity once the future-details
 * failure dialog is dismissed.
 */
package app.account.detail;

import android.content.DialogInterface;

public class FutureDetailsDismissListener implements DialogInterface.OnDismissListener
{
    public final FutureDetailsCallback owner;

    public FutureDetailsDismissListener(FutureDetailsCallback owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Does nothing if the fragment has lost its activity by the time the dialog is dismissed.
        if (owner.owner.getActivity() != null)
        {
            owner.owner.getActivity().onBackPressed();
        }
    }
}
