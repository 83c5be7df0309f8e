/*
 * Click handler that forwards to the caller's listener when present and otherwise cancels the
 * DialogManager's listDialog.
 */
package app.currency.dialog;

import android.content.DialogInterface;

public class CancelButtonListener implements DialogInterface.OnClickListener {
    public final DialogManager dialogHolder;
    public final DialogInterface.OnClickListener clickListener;

    public CancelButtonListener(final DialogManager dialogHolder, final DialogInterface.OnClickListener clickListener) {
        this.dialogHolder = dialogHolder;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        if (this.clickListener != null) {
            this.clickListener.onClick(dialog, which);
        } else {
            // cancel rather than dismiss, so any cancel listener on the list dialog runs before it
            // closes.
            this.dialogHolder.listDialog.cancel();
        }
    }
}
