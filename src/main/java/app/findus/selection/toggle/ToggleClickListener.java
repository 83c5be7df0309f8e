/*
 * Makes the clicked button the active one of a ButtonToggleController. It takes the index from the
 * view tag and the id from the view, refreshes the controller, then forwards the click. A click on
 * the already active button does nothing, and the click is not forwarded.
 */
package app.findus.selection.toggle;

import android.view.View;

import com.lorbelio.business.widget.button.ButtonToggleController;

public class ToggleClickListener implements View.OnClickListener {
	public final ButtonToggleController manager;

	public ToggleClickListener(ButtonToggleController manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(View v) {
		if (ButtonToggleController.getActiveButtonId(manager) != v.getId()){
			ButtonToggleController.setInitialIndex(manager, (int)v.getTag());
			ButtonToggleController.setActiveButtonId(manager, v.getId());
			ButtonToggleController.refreshController(manager);
			
			if (ButtonToggleController.getClickListener(manager) != null)
				ButtonToggleController.getClickListener(manager).onClick(v);
		}
	}
}
