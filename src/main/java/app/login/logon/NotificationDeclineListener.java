/*
 * No button of the prompt when the login came from a notification. It marks the user as asked and
 * unwilling, registers nothing, and still opens the notification selector through
 * LoginFragment.startNotificationSelector.
 */
package app.login.logon;

import android.content.DialogInterface;

import app.user.UserManager;

public class NotificationDeclineListener implements DialogInterface.OnClickListener {

    public final LoginFragment loginFragment;

    public NotificationDeclineListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManager.getInstance().getActiveUser().setAskedToReceiveNotifications(true);
        UserManager.getInstance().getActiveUser().setWillReceiveNotifications(false);
        LoginFragment.startNotificationSelector(loginFragment);
    }

}
