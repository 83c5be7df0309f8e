/*
 * Result callback for a token request from LoginAsDialogActivity. On success it shows the wait
 * screen and goes on loading, on failure it finishes that activity, and cleanup does nothing.
 */
package app.login.logon;

import android.app.Activity;

import app.auth.TokenData;
import app.common.base.ResultCallback;
import com.lorbelio.business.mobile.ui.login.LoginAsDialogActivity;
import net.rentarex.RequestResult;

public class LoginAsDialogCallback extends ResultCallback<TokenData> {

    public final LoginAsDialogActivity loginActivity;

    public LoginAsDialogCallback(LoginAsDialogActivity activity, Activity activity1) {
        // The other activity goes to ResultCallback with null, null and false. loginActivity is
        // kept for the result handlers.
        super(activity1, null, null, false);

        this.loginActivity = activity;
    }

    @Override
    public void showFailure(RequestResult<TokenData> requestResult) {
        loginActivity.finish();
    }

    @Override
    public void showSuccess(RequestResult<TokenData> requestResult) {
        LoginAsDialogActivity.showWaitAndLoad(loginActivity);
    }

    @Override
    public void onCleanup() {

    }
}
