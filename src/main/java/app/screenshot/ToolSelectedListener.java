/*
 * Carries the edit fragment so ToolClickListener can reach its canvas; it declares no methods of
 * its own.
 */
package app.screenshot;

import com.lorbelio.business.mobile.widget.sharing.EditScreenShotToolListView;

public class ToolSelectedListener implements EditScreenShotToolListView.ToolSelectedListener {

    public final ScreenShotEditFragment fragment;

    public ToolSelectedListener(ScreenShotEditFragment editFragment) {
        this.fragment = editFragment;

    }
}
