package app.base;

import android.view.View;

/**
 * Click listener that cancels the dialog and notifies its dismiss and
 * cancel listeners.
 */
public class DialogClickListener implements View.OnClickListener {

    public final BaseDialogFragment dialog;

    public DialogClickListener(BaseDialogFragment dialogFragment) {
        this.dialog = dialogFragment;
    }

    /**
     * cancelled is set before dismiss(). The dismiss listener therefore runs only if
     * dismiss sets cancelled back to false.
     */
    @Override
    public void onClick(View v) {
        // Set the value to cancelled no matter what.
        dialog.cancelled = true;

        // Dismiss, do not cancel.
        dialog.dismiss();

        // If we were not 'cancelled'
        if (!dialog.cancelled && dialog.dismissListener != null) {
            // Call the dismiss listener.
            dialog.dismissListener.onDismiss(dialog);
        }
        // Call the onCancel listener.
        if (dialog.cancelListener != null) {
            // The cancel listener runs whenever it is set, regardless of the dismiss branch.
            dialog.cancelListener.onCancel(dialog);
        }
    }
}
