/*
 * Forwards each tap on the bottom bar's right button to the detail fragment's confirm(), where the
 * subclass applies its repeat guard and starts signing.
 */
package app.actioncenter.detail;

import android.view.View;

public class RightButtonListener implements View.OnClickListener {
    public final ActionCenterDetailFragment fragment;

    public RightButtonListener(ActionCenterDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.confirm();
    }
}
