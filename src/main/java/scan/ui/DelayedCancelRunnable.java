/*
 * Finishes the host activity with result code 101 and no result data.
 */
package scan.ui;

public class DelayedCancelRunnable implements Runnable {
    public final ActivityScanListener host;

    public DelayedCancelRunnable(ActivityScanListener host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.setResult(101);
        host.activity.finish();
    }
}
