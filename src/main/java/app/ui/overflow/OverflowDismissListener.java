/*
 * Click listener that dismisses its overflow dialog; OverflowDialog sets it on the whole inflated
 * base view.
 */
package app.ui.overflow;

import android.view.View;

public class OverflowDismissListener implements View.OnClickListener {
    public final OverflowDialog dialog;

    public OverflowDismissListener(OverflowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
