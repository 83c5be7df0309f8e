package app.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

/**
 * A callback that handles the running of the positive listener that has to be
 * set.
 */
public class DatePositiveListener implements View.OnClickListener {

    public final DateDialog dialog;

    public DatePositiveListener(DateDialog dialog) { this.dialog = dialog; }

    /**
     * No null check: a positive listener must be set before the button is clicked, or this throws.
     */
    @Override public void onClick(View v) { DateDialog.getPositiveListener(dialog).onClick(dialog, DialogInterface.BUTTON_POSITIVE); }
}
