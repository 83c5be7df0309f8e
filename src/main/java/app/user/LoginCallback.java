/*
 * Relays the result of a session-termination request to an optional outer ResultCallback;
 * UserManager.logoutWithCallback creates it and hands it to NetworkManager.terminateSession.
 * Success and failure pass straight through. Cleanup first resets the manager's logging-out flag
 * and clears the session cookies, so that reset happens even when no outer listener was given.
 */
package app.user;

import android.app.Activity;
import android.view.View;

import app.base.BankApplication;
import app.common.base.ResultCallback;
import net.rentarex.RequestResult;

public class LoginCallback extends ResultCallback<String> {

    public final ResultCallback listener;
    public final UserManager manager;

    public LoginCallback(UserManager manager, Activity activity, View fromTab, boolean isInForeground, ResultCallback listener) {

        super(activity, null, fromTab, isInForeground);

        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void showSuccess(RequestResult<String> data) {

        if (listener != null) {
            listener.showSuccess(data);
        }
    }

    @Override
    public void showFailure(RequestResult<String> data) {

        if (listener != null) {
            listener.showFailure(data);
        }
    }

    @Override
    public void onCleanup() {

        UserManager.setLoggingOut(manager, false);
        BankApplication.instance.getSessionManager().clearCookies();

        if (listener != null) {
            listener.onCleanup();
        }
    }
}
