/*
 * Opens the overflow popup when the overflow button is clicked, unless the owner is disabled or
 * has its own dialogClickListener, which then takes the click. The popup is a ListOverflowDialog
 * anchored to the clicked view and filled from the owner's overflowAdapter. It is stored on the
 * activity's DialogManager, so the next click can cancel the one still open.
 */
package app.actionbar;

import android.view.View;

import app.base.BaseFragmentActivity;
import app.currency.dialog.DialogManager;
import app.currency.dialog.ListItemClickListener;
import app.ui.overflow.ListOverflowDialog;
import app.ui.overflow.OverflowDialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * A listener for clicks on the overflow button. Shows a popup with overflow
 * items.
 */
public class DialogShowClickListener implements View.OnClickListener {
	public final ActionBarBase owner;

	public DialogShowClickListener(ActionBarBase compatInstance) {
		this.owner = compatInstance;
	}

	@Override
	public void onClick(View v) {
		if (owner.enabled) {
			if (owner.dialogClickListener != null) {
				owner.dialogClickListener.onClick(v);
			} else {
				final DialogManager idleTimer = owner.activity
				        .getIdleTimer();
				final BaseFragmentActivity activity = owner.activity;
				final FragmentManager fm = activity
				        .getSupportFragmentManager();
				final ActionBarBase.OverflowAdapter adapter = owner.overflowAdapter;
				final DialogItemClickListener itemClickListener = new DialogItemClickListener(owner);

				// replace a picker that is still open
				OverflowDialog previous = idleTimer.itemPickerDialog;
				if (previous != null)
					previous.cancel();
				idleTimer.itemPickerDialog = ListOverflowDialog.fromAnchorView(v);
				ListOverflowDialog picker = idleTimer.itemPickerDialog;
				picker.adapter = adapter;
				// Item clicks reach DialogItemClickListener through a ListItemClickListener built
				// around the DialogManager.
				picker.itemClickListener = new ListItemClickListener(idleTimer, itemClickListener);
				// For a finishing activity nothing is shown, but the new picker is still stored.
				if (!activity.isFinishing()) {
					DialogFragment dialog = idleTimer.itemPickerDialog;
					// setCancelable(false) stops the back key and outside touches from dismissing
					// the popup.
					dialog.setCancelable(false);
					dialog.setShowsDialog(true);
					dialog.show(fm, "dialog");
				}
			}
		}
	}
}
