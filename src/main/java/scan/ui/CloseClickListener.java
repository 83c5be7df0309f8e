/*
 * Turns a tap on the close button into a cancel on the presenter's scan listener, which must be
 * set before taps arrive.
 */
package scan.ui;

import android.view.View;

/**
 * The close button cancels the scan.
 */
public class CloseClickListener implements View.OnClickListener {
    public final ScanPresenter presenter;

    public CloseClickListener(ScanPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        presenter.scanListener.onCancel();
    }
}
