/*
 * Click handler that forwards to the caller's listener when present and otherwise dismisses the
 * DialogManager's messageDialog.
 */
package app.currency.dialog;

import android.content.DialogInterface;

public class NegativeButtonListener implements DialogInterface.OnClickListener {
    public final DialogManager dialogHolder;
    public final DialogInterface.OnClickListener clickListener;

    public NegativeButtonListener(final DialogManager dialogHolder, final DialogInterface.OnClickListener clickListener) {
        this.dialogHolder = dialogHolder;
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // A supplied listener takes over closing the dialog.
        if (this.clickListener != null) {
            this.clickListener.onClick(dialog, which);
        } else {
            this.dialogHolder.messageDialog.dismiss();
        }
    }
}
