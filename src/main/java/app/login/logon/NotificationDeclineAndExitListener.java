/*
 * No button of the notification prompt on an ordinary login. It marks the user as asked and not
 * receiving notifications, registers nothing, and closes the login activity with the back
 * animation.
 */
package app.login.logon;

import android.content.DialogInterface;

import app.user.UserManager;

public class NotificationDeclineAndExitListener implements DialogInterface.OnClickListener {

    public final LoginFragment loginFragment;

    public NotificationDeclineAndExitListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance().getActiveUser().setAskedToReceiveNotifications(true);
        UserManager.getInstance().getActiveUser().setWillReceiveNotifications(false);
        LoginFragment.closeScreen(loginFragment);
    }

}
