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
        // Only the negative listener runs, if set; the dialog is neither canceled nor dismissed
        // here.
        if (dialog.negativeClickListener != null) {
            dialog.negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }

}
