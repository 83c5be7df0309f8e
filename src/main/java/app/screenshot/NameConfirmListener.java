/*
 * Handles text typed into the file-name dialog. The save runs only when validateName accepts the
 * name, and acceptance also stores it as fileName. A rejected name leads to an alert whose dismiss
 * listener restarts the flow. The dialog is dismissed in both cases.
 */
package app.screenshot;

import android.content.DialogInterface;

import app.widget.dialog.InputDialog.InputListener;

public class NameConfirmListener implements InputListener {

    public final ScreenShotEditFragment fragment;
    public final boolean overwrite;

    public NameConfirmListener(ScreenShotEditFragment fragment, boolean overwrite) {
        this.fragment = fragment;
        this.overwrite = overwrite;
    }


    @Override
    public void onInput(DialogInterface dialog, int i, String s) {
        if (ScreenShotEditFragment.validateName(fragment, s, overwrite)) {

            ScreenShotEditFragment.proceedSave(fragment, overwrite);
        }
        dialog.dismiss();
    }
}
