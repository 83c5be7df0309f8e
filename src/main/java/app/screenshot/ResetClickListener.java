/*
 * Reset button: clears every drawing from the fragment's canvas.
 */
package app.screenshot;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {

    public final ScreenShotEditFragment fragment;

    public ResetClickListener(ScreenShotEditFragment editFragment) {
        this.fragment = editFragment;
    }

    @Override
    public void onClick(View v) {
        ScreenShotEditFragment.getCanvasView(fragment).clear();
    }
}
