/*
 * Finishes the host activity with result code 100, passing the scan's values in an Intent extra
 * under "return.result" for the caller to read back.
 */
package scan.ui;

import android.content.Intent;

import app.scan.res.ScanResult;

public class DelayedResultRunnable implements Runnable {
    public final ActivityScanListener host;
    public final ScanResult result;

    public DelayedResultRunnable(ActivityScanListener host, ScanResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void run() {
        Intent data = new Intent();
        data.putExtra("return.result", result.values);
        host.activity.setResult(100, data);
        host.activity.finish();
    }
}
