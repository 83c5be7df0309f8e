/*
 * After the "name already exists" alert closes, makes the suggested free name the fragment's file
 * name and runs requestSave again with the same flag. The proposal therefore goes through the
 * normal save flow.
 */
package app.screenshot;

import android.content.DialogInterface;

public class ExistingNameDismissListener implements DialogInterface.OnDismissListener {

    public final ScreenShotEditFragment fragment;
    public final String name;
    public final boolean overwrite;

    public ExistingNameDismissListener(ScreenShotEditFragment editFragment, String name, boolean b) {
        this.fragment = editFragment;
        this.name = name;
        this.overwrite = b;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        ScreenShotEditFragment.setFileName(fragment, name);

        ScreenShotEditFragment.requestSave(fragment, overwrite);
    }
}
