/*
 * Click listener that moves the owning test activity on to its next image on each click.
 */
package scan.ui;

import android.view.View;

import com.obnefen.scanandpay.ui.ScanAndPayTestActivity;

public class ScanButtonClickListener implements View.OnClickListener {
    public final ScanAndPayTestActivity activity;

    public ScanButtonClickListener(ScanAndPayTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ScanAndPayTestActivity.showNextImage(activity);
    }

}
