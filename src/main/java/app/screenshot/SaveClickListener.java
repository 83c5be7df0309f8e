/*
 * Save button: starts the save flow with the flag false, so the file is written but not attached.
 */
package app.screenshot;

import android.view.View;

public class SaveClickListener implements View.OnClickListener {

    public final ScreenShotEditFragment fragment;

    public SaveClickListener(ScreenShotEditFragment editFragment) {
        this.fragment = editFragment;
    }

    @Override
    public void onClick(View v) {
        ScreenShotEditFragment.requestSave(fragment, false);
    }
}
