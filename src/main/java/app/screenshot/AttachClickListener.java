/*
 * Attach button: starts the save flow with the flag true, which saveScreenShot reads as
 * addAsAttachment.
 */
package app.screenshot;

import android.view.View;

public class AttachClickListener implements View.OnClickListener {

    public final ScreenShotEditFragment fragment;

    public AttachClickListener(ScreenShotEditFragment editFragment) {
        this.fragment = editFragment;
    }

    @Override
    public void onClick(View v) {
        ScreenShotEditFragment.requestSave(fragment, true);
    }
}
