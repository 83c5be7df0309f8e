/*
 * Input callback for a DialogManager input dialog: forwards the button and entered text to the
 * caller's listener when one is given, and otherwise dismisses the manager's inputDialog without
 * using the text.
 */
package app.currency.dialog;

import android.content.DialogInterface;

import app.widget.dialog.InputDialog;

public class InputButtonListener implements InputDialog.InputListener {
    public final DialogManager dialogHolder;
    public final InputDialog.InputListener inputListener;

    public InputButtonListener(final DialogManager dialogHolder, final InputDialog.InputListener inputListener) {
        this.dialogHolder = dialogHolder;
        this.inputListener = inputListener;
    }

    @Override
    public void onInput(final DialogInterface dialogInterface, final int which, final String input) {
        if (this.inputListener != null) {
            this.inputListener.onInput(dialogInterface, which, input);
        } else {
            this.dialogHolder.inputDialog.dismiss();
        }
    }
}
