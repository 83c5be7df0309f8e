/*
 * Click listener that dismisses its simple overflow dialog; SimpleOverflowDialog sets it on its
 * inflated base layout.
 */
package app.ui.overflow;

import android.view.View;

public class SimpleDismissListener implements View.OnClickListener {
    public final SimpleOverflowDialog dialog;

    public SimpleDismissListener(SimpleOverflowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
