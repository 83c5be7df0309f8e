/*
 * Redo button: asks the fragment's canvas to redo the last undone drawing step.
 */
package app.screenshot;

import android.view.View;

public class RedoClickListener implements View.OnClickListener {

    public final ScreenShotEditFragment fragment;

    public RedoClickListener(ScreenShotEditFragment editFragment) {
        this.fragment = editFragment;
    }

    @Override
    public void onClick(View v) {
        ScreenShotEditFragment.getCanvasView(fragment).redo();
    }
}
