/*
 * Login button on the main screen: it opens the web login dialog when no user is active, and only
 * records a logoff and refreshes the login state when one is.
 */
package app.ui.main.listeners;

import android.os.Bundle;
import android.view.View;

import app.base.BankApplication;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.login.LoginAsDialogActivity;

public class LoginButtonClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LoginButtonClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps are ignored while the wheel is spinning.
        if (!activity.wheelLayout.isSpinning()) {
            if (UserManager.getInstance().hasActiveUser()) {
                AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGOFF, PageName.COMPLETED, ActionName.NONE);
                // No logout call is made here; the activity's refreshLoginState does whatever
                // follows.
                activity.refreshLoginState();
            } else if (!UserManager.getInstance().loggingOut) {
                // Reached only when no user is active and UserManager is not mid-logout, so a tap
                // during logout does nothing.
                Bundle bundle = new Bundle();
                bundle.putString("WEB_BACK_TYPE", "endtask");
                // The logon page path is appended to the session store's private apps server URL,
                // and the dialog gets web back type endtask.
                bundle.putString("SHOW_URL", BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/pub/logon/logon.aspx");
                AppUtils.startActivityWithAnimation(activity, LoginAsDialogActivity.class, bundle, R.anim.open_in, R.anim.open_out);
            }
        }
    }
}
