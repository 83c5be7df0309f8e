/*
 * Handles a click on a tool button. It clears the list's selection, marks the clicked view as
 * selected and, when the list has a listener, sets the view's tag as the canvas's current tool.
 * The listener is cast to this package's ToolSelectedListener to reach its fragment, so another
 * listener type throws ClassCastException. The tag must be a ShapeType.
 */
package app.screenshot;

import android.view.View;

import app.draw.shape.ShapeType;

import com.lorbelio.business.mobile.widget.sharing.EditScreenShotCanvasView;
import com.lorbelio.business.mobile.widget.sharing.EditScreenShotToolListView;

public class ToolClickListener implements View.OnClickListener {

    public final EditScreenShotToolListView toolList;

    public ToolClickListener(EditScreenShotToolListView toolList) {
        this.toolList = toolList;
    }

    @Override
    public void onClick(View v) {

        toolList.clearSelection();
        v.setSelected(true);
        if (toolList.listener != null) {
            EditScreenShotToolListView.ToolSelectedListener listener = toolList.listener;
            ShapeType toolType = (ShapeType) v.getTag();

            ScreenShotEditFragment fragment = ((ToolSelectedListener) listener).fragment;
            EditScreenShotCanvasView view = ScreenShotEditFragment.getCanvasView(fragment);
            view.setCurrentToolType(toolType);
        }
    }
}
