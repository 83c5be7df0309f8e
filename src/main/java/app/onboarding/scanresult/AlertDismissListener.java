/*
 * Sends the user back, through the activity's back press, when an alert-style message dialog from
 * the scan result screen is dismissed.
 */
package app.onboarding.scanresult;

import android.content.DialogInterface;

public class AlertDismissListener implements DialogInterface.OnDismissListener
{
    public final ScanResultFragment fragment;

    public AlertDismissListener(ScanResultFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        // Requires the fragment to still be attached, since getActivity() would otherwise return
        // null.
        this.fragment.getActivity().onBackPressed();
    }
}
