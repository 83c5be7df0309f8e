/*
 * Runnable that dismisses the overflow dialog it was built with each time it runs.
 */
package app.ui.overflow;

public class DismissRunnable implements Runnable {
    public final OverflowDialog dialog;

    public DismissRunnable(OverflowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.dismiss();
    }
}
