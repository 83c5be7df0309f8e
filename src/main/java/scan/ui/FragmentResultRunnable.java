/*
 * Finishes the fragment-hosting activity with result code 100, placing the scan result's values in
 * an Intent extra named "return.result"; this matches the code and key used by
 * DelayedResultRunnable.
 */
package scan.ui;

import android.content.Intent;

import app.scan.res.ScanResult;

import com.obnefen.scanandpay.ui.ScanAndPayScanFragmentActivity;

public class FragmentResultRunnable implements Runnable {
    public final ScanAndPayScanFragmentActivity host;
    public final ScanResult result;

    public FragmentResultRunnable(ScanAndPayScanFragmentActivity host, ScanResult result) {
        this.host = host;
        this.result = result;
    }

    @Override
    public void run() {
        Intent data = new Intent();
        data.putExtra("return.result", result.values);
        host.setResult(100, data);
        host.finish();
    }
}
