/*
 * Undo button: asks the fragment's canvas to undo its last drawing step.
 */
package app.screenshot;

import android.view.View;

public class UndoClickListener implements View.OnClickListener {

    public final ScreenShotEditFragment fragment;

    public UndoClickListener(ScreenShotEditFragment editFragment) {
        this.fragment = editFragment;
    }

    @Override
    public void onClick(View v) {
        ScreenShotEditFragment.getCanvasView(fragment).undo();
    }
}
