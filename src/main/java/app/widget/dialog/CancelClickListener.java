package app.widget.dialog;

import android.view.View;

/**
 * A callback that cancels the called dialog.
 */
public class CancelClickListener implements View.OnClickListener {

    public final BaseDialog dialog;

    public CancelClickListener(BaseDialog dialog) { this.dialog = dialog; }

    /**
     * Cancels rather than dismisses, so the cancel listener is notified.
     */
    @Override
    public void onClick(View v) { dialog.cancel(); }
}
