package app.login.logon;

import android.app.Activity;
import android.view.View;

import app.common.base.ResultCallback;
import app.logon.AfterLogonWrapper;
import app.logon.LoginRole;
import app.logon.LoginRoleList;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import app.util.AppUtils;
import com.lorbelio.business.mobile.ui.login.LoginAsDialogActivity;
import net.rentarex.RequestResult;

/**
 * Finishes logon with a role picked without the selection screen. On success it stores the role,
 * the role list and roleSelected on the active user, as RoleSaveCallback does after a manual
 * choice.
 */
public class LoginRoleSelectCallback extends ResultCallback<AfterLogonWrapper> {
    public final LoginAsDialogActivity loginActivity;
    public final LoginRole roleItem;
    public final LoginRoleList roleSelection;

    public LoginRoleSelectCallback(LoginAsDialogActivity activity, Activity hostActivity, View statusBindingView, boolean showStatusEnabled, LoginRole roleItem, LoginRoleList roleSelection) {
        super(hostActivity, null, statusBindingView, showStatusEnabled);
        this.loginActivity = activity;
        this.roleItem = roleItem;
        this.roleSelection = roleSelection;
    }

    @Override
    public void showFailure(RequestResult<AfterLogonWrapper> result) {
        this.loginActivity.sessionHandler.showResult(result, true, null);
        AppUtils.navigateAfterLogon(this.loginActivity, result);
    }

    @Override
    public void showSuccess(RequestResult<AfterLogonWrapper> result) {
        AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON, PageName.COMPLETED, ActionName.NONE);
        // The default user name is read before setRoleNumber runs below, so it is the name
        // from before the role's number is passed in.
        UserManager.getInstance().getDefaultUser().setDefaultUserName(UserManager.getInstance().getActiveUser().getUserName());

        UserManager.getInstance().getActiveUser().selectedRoleId = this.roleItem.roleId;
        UserManager.getInstance().getActiveUser().roleSelected = true;
        UserManager.getInstance().getActiveUser().loginRoles = this.roleSelection;
        UserManager.getInstance().getActiveUser().setRoleNumber(this.roleItem.number);

        AppUtils.navigateOnStart(this.loginActivity);
    }

    @Override
    public void onCleanup() {
    }
}
