/*
 * Confirms logoff: logs the active user out through UserManager, then refreshes the activity's
 * login state and sets the back_in/back_out transition, in that order.
 */
package app.ui.main.listeners;

import android.content.DialogInterface;

import app.user.UserManager;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;

public class LogOffConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public LogOffConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance().logout(activity);
        activity.refreshLoginState();
        activity.overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }
}
