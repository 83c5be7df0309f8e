/*
 * Adapts scan callbacks to closing the scan activity. Both a result and a cancel are deferred by
 * the scan controller's timeout, then handled by a runnable that sets the activity result and
 * finishes it. new Handler() binds to the calling thread's Looper, so these callbacks must arrive
 * on a thread that has one.
 */
package scan.ui;

import android.os.Handler;

import app.scan.res.ScanListener;
import app.scan.res.ScanResult;

import com.obnefen.scanandpay.ui.ScanAndPayScanActivity;

public class ActivityScanListener implements ScanListener {
    public final ScanAndPayScanActivity activity;

    public ActivityScanListener(ScanAndPayScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ScanResult result) {
        new Handler().postDelayed(new DelayedResultRunnable(this, result), ScanAndPayScanActivity
                .getScanController(activity).getTimeout());
    }

    @Override
    public void onCancel() {
        new Handler().postDelayed(new DelayedCancelRunnable(this), ScanAndPayScanActivity
                .getScanController(activity).getTimeout());
    }


}
