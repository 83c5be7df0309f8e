package app.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * A callback that handles the running of the positive listener, if one is
 * set.
 */
public class MessagePositiveListener implements View.OnClickListener {

    public final MessageDialog dialog;

    public MessagePositiveListener(MessageDialog dialog) { this.dialog = dialog; }

    @Override
    public void onClick(View v) {
        // Without a positive listener the click does nothing, and the dialog is not dismissed
        // here.
        if (MessageDialog.getPositiveListener(dialog) != null) {
            MessageDialog.getPositiveListener(dialog).onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }
    }
}
