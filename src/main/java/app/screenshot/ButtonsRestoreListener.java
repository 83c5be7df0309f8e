/*
 * Re-enables the Save and Attach buttons that requestSave disabled before showing the file-name
 * dialog.
 */
package app.screenshot;

import android.content.DialogInterface;

public class ButtonsRestoreListener implements DialogInterface.OnDismissListener {

    public final ScreenShotEditFragment fragment;

    public ButtonsRestoreListener(ScreenShotEditFragment editFragment) {
        this.fragment = editFragment;

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ScreenShotEditFragment.enableButtons(fragment);
    }
}
