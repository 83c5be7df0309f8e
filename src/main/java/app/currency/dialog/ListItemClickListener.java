/*
 * Handles a tap on an item of the item-picker dialog. The tap, together with that dialog, goes to
 * the optional callback first, and then the dialog closes. The dialog is read from the manager's
 * itemPickerDialog field on every click, so that field must be set before any item can be tapped.
 */
package app.currency.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import app.ui.overflow.DismissRunnable;
import app.widget.dialog.ItemClickCallback;

public class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogManager owner;
    public final ItemClickCallback listener;

    public ListItemClickListener(DialogManager owner, ItemClickCallback listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            listener.onItemClick(owner.itemPickerDialog, parent, view, position, id);
        }

        // Dismiss after 50 ms when the root layout is present, otherwise right away
        RelativeLayout rootLayout = owner.itemPickerDialog.rootLayout;
        // The short delay lets the tap's visual feedback show before the dialog goes away.
        if(rootLayout != null){
            rootLayout.postDelayed(new DismissRunnable(owner.itemPickerDialog), 50L);
        } else {
            owner.itemPickerDialog.dismiss();
        }
    }
}
