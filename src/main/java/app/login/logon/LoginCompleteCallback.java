/*
 * Handles the result of the logon request started from the dialog activity. On failure the
 * activity's session handler shows the result, and then navigation continues based on that same
 * result. On success it records the completed logon screen, stores the active user's name as the
 * default user name, and starts the app's start navigation.
 */
package app.login.logon;

import android.app.Activity;
import android.view.View;

import app.common.base.ResultCallback;
import app.logon.AfterLogonWrapper;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.util.AppUtils;
import com.lorbelio.business.mobile.ui.login.LoginAsDialogActivity;
import net.rentarex.RequestResult;

public class LoginCompleteCallback extends ResultCallback<AfterLogonWrapper> {
    public final LoginAsDialogActivity loginActivity;

    public LoginCompleteCallback(LoginAsDialogActivity activity, Activity hostActivity, View statusBindingView, boolean showStatusEnabled) {
        // The fragment slot of the base callback is left null, because this callback works through
        // the dialog activity rather than a fragment.
        super(hostActivity, null, statusBindingView, showStatusEnabled);
        this.loginActivity = activity;
    }

    @Override
    public void showFailure(RequestResult<AfterLogonWrapper> result) {
        this.loginActivity.sessionHandler.showResult(result, true, null);
        AppUtils.navigateAfterLogon(this.loginActivity, result);
    }

    @Override
    public void showSuccess(RequestResult<AfterLogonWrapper> result) {
        AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON, PageName.COMPLETED, ActionName.NONE);
        // Copies the active user's name into the default user's record before the dialog is left.
        UserManager.getInstance().getDefaultUser().setDefaultUserName(UserManager.getInstance().getActiveUser().getUserName());

        AppUtils.navigateOnStart(this.loginActivity);
    }

    @Override
    public void onCleanup() {
    }
}
