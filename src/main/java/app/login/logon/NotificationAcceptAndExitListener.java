/*
 * Yes button of the notification prompt on an ordinary login. It records that the user was asked
 * and wants notifications, registers with NotificationManager, and then closes the login activity
 * through LoginFragment.closeScreen.
 */
package app.login.logon;

import android.content.DialogInterface;

import app.notifications.NotificationManager;
import app.user.UserManager;

public class NotificationAcceptAndExitListener implements DialogInterface.OnClickListener {

    public final LoginFragment loginFragment;

    public NotificationAcceptAndExitListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance().getActiveUser().setAskedToReceiveNotifications(true);
        UserManager.getInstance().getActiveUser().setWillReceiveNotifications(true);
        NotificationManager.getInstance().register();
        LoginFragment.closeScreen(loginFragment);
    }

}
