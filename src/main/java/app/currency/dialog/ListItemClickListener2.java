/*
 * Item click handler for the DialogManager list dialog that first reports the click to an optional
 * callback and then, if asked, closes the dialog.
 */
package app.currency.dialog;

import android.view.View;
import android.widget.AdapterView;

import app.widget.dialog.DismissRunnable;
import app.widget.dialog.ItemClickCallback;

public class ListItemClickListener2 implements AdapterView.OnItemClickListener {

    public final DialogManager dialogHolder;
    public final ItemClickCallback itemListener;
    public final boolean dismissOnClick;

    public ListItemClickListener2(final DialogManager dialogHolder, final ItemClickCallback itemListener, final boolean dismissOnClick) {
        this.dialogHolder = dialogHolder;
        this.itemListener = itemListener;
        this.dismissOnClick = dismissOnClick;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View v, final int position, final long id) {
        if (this.itemListener != null) {
            // The callback runs before any dismissal, so it still sees the list dialog open.
            this.itemListener.onItemClick(this.dialogHolder.listDialog, parent, v, position, id);
        }
        if (this.dismissOnClick) {
            // With a negative button, dismissal is posted on that view 50 ms later through
            // DismissRunnable; without one the dialog closes at once.
            if (this.dialogHolder.listDialog.negativeButton != null) {
                this.dialogHolder.listDialog.negativeButton.postDelayed(new DismissRunnable(dialogHolder.listDialog), 50);
            } else {
                dialogHolder.listDialog.dismiss();
            }
        }
    }
}
