package app.widget.dialog;

/**
 * A runnable that dismisses the called dialog.
 */
public class DismissRunnable implements Runnable {

    public final BaseDialog dialog;

    public DismissRunnable(BaseDialog dialog) { this.dialog = dialog; }

    @Override
    public void run() {
        // Plain dismissal: the dismiss listener runs unless the dialog was canceled.
        dialog.dismiss();
    }
}
