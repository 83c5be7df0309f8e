package app.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * an overriding callback to also call the given negative default
 * onClick listener.
 */
public class InputCancelListener implements View.OnClickListener {

    /**
     * Replaces the default cancel action on the negative button.
     */
    public final InputDialog dialog;

    public InputCancelListener(InputDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View v) {
        // The negative listener runs, if set; otherwise the dialog is canceled
        // here.
        if (dialog.negativeClickListener != null) {
            dialog.negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        } else {
            dialog.cancel();
        }
    }

}
