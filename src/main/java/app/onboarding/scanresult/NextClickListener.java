/*
 * Finishes the onboarding flow with the server's redirect action when Next is pressed after a
 * successful upload.
 */
package app.onboarding.scanresult;

import android.view.View;

import app.scan.res.ScanState;

public class NextClickListener implements View.OnClickListener
{
    public final ScanResultFragment fragment;
    public final String action;

    public NextClickListener(ScanResultFragment f, String action)
    {
        this.fragment = f;
        this.action = action;
    }

    @Override
    public void onClick(View v)
    {
        // The scanned frame is dropped first, so the finished flow no longer holds its raw bytes.
        ScanState.getInstance().data = null;
        ScanResultFragment.returnWithAction(fragment, action);
    }
}
