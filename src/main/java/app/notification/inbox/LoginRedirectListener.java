package app.notification.inbox;

import android.content.DialogInterface;
import android.os.Bundle;

import app.user.UserManager;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.notification.NotificationSelectorActivity;
import com.lorbelio.business.mobile.ui.login.LoginActivity;

/**
 * Logs the current user off and opens the login, flagged as coming from a notification, so the
 * user the notification is meant for can log on.
 */
public class LoginRedirectListener implements DialogInterface.OnClickListener {
    public final NotificationSelectorActivity activity;
    public final Bundle extras;

    public LoginRedirectListener(NotificationSelectorActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance().logout(activity);
        extras.putBoolean("INTENT_EXTRA_FROM_NOTIFICATION", true);
        AppUtils.startActivityWithAnimation(activity, LoginActivity.class, extras, R.anim.open_in, R.anim.open_out);
        activity.finish();
    }
}
