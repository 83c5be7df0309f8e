/*
 * Handles taps on the OTP row: it logs an order-OTP event, flips the OTP checkbox and asks the
 * fragment to recompute the right button, so that checking or unchecking can enable or disable
 * confirmation.
 */
package app.actioncenter.detail;

import android.view.View;

import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;

public class OtpToggleListener implements View.OnClickListener {
    public final NewLogonFragment fragment;

    public OtpToggleListener(NewLogonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().trackScreen(
                AppArea.MAIN,
                SectionName.NEW_ACTIVITY,
                PageName.ORDER_NEW_LOGON,
                ActionName.ORDER_OTP
        );

        // The toggle must come before refresh, which reads the new checked state.
        NewLogonFragment.getOtpCheckbox(this.fragment).toggle();
        NewLogonFragment.refresh(this.fragment);
    }
}
