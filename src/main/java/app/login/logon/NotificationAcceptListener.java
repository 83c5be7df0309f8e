/*
 * Yes button of the notification prompt when the login came from a notification. It records that
 * the user was asked and accepted, registers with NotificationManager, and then opens the
 * notification selector through LoginFragment.startNotificationSelector.
 */
package app.login.logon;

import android.content.DialogInterface;

import app.notifications.NotificationManager;
import app.user.UserManager;

public class NotificationAcceptListener implements DialogInterface.OnClickListener {

    public final LoginFragment loginFragment;

    public NotificationAcceptListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance().getActiveUser().setAskedToReceiveNotifications(true);
        UserManager.getInstance().getActiveUser().setWillReceiveNotifications(true);
        NotificationManager.getInstance().register();
        LoginFragment.startNotificationSelector(loginFragment);
    }

}
