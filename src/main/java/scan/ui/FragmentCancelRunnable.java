/*
 * Finishes the fragment-hosting activity with result code 101 and no data, marking the scan as
 * cancelled.
 */
package scan.ui;

import com.obnefen.scanandpay.ui.ScanAndPayScanFragmentActivity;

public class FragmentCancelRunnable implements Runnable {
    public final ScanAndPayScanFragmentActivity host;

    public FragmentCancelRunnable(ScanAndPayScanFragmentActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.setResult(101);
        host.finish();
    }
}
