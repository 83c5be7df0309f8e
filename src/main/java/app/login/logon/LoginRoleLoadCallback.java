/*
 * Decides where logon goes once the role list has loaded in the dialog activity. A failure is
 * passed to the activity's onRoleLoadFailed. A success either posts a role directly, returns to
 * login, or loads on without a role, depending on how many roles came back and on the stored
 * default role id.
 */
package app.login.logon;

import android.app.Activity;

import app.common.base.ResultCallback;
import app.logon.LoginRole;
import app.logon.LoginRoleList;
import app.user.UserManager;
import com.lorbelio.business.mobile.ui.login.LoginAsDialogActivity;
import net.rentarex.RequestResult;

import java.util.List;

public class LoginRoleLoadCallback extends ResultCallback<LoginRoleList> {
    public final LoginAsDialogActivity loginActivity;

    public LoginRoleLoadCallback(LoginAsDialogActivity activity, Activity hostActivity) {
        super(hostActivity, null, null, false);
        this.loginActivity = activity;
    }

    @Override
    public void showFailure(RequestResult<LoginRoleList> result) {
        this.loginActivity.onRoleLoadFailed();
    }

    @Override
    public void showSuccess(RequestResult<LoginRoleList> result) {
        LoginRoleList list = result.data;
        List<LoginRole> roles = list.roles;
        String defaultRole = UserManager.getInstance().getDefaultUser().getDefaultRoleId();

        // With several roles and a stored default, the default is matched case-sensitively. For
        // example, roles A and B with default B post B, while default C matches nothing and falls
        // through to returnToLogin.
        if (list.hasRoles() && roles.size() > 1 && !defaultRole.isEmpty()) {
            for (LoginRole role : roles) {
                if (role.roleId.equals(defaultRole)) {
                    LoginAsDialogActivity.showWaitAndPost(this.loginActivity, result.data, role);
                    return;
                }
            }

            LoginAsDialogActivity.returnToLogin(this.loginActivity);
        } else if (list.hasRoles() && roles.size() > 1 && defaultRole.isEmpty()) {
            LoginAsDialogActivity.returnToLogin(this.loginActivity);
        } else if (list.hasRoles() && list.roles.size() == 1) {
            LoginAsDialogActivity.showWaitAndPost(this.loginActivity, result.data, roles.get(0));
        } else {
            LoginAsDialogActivity.showWaitAndLoad(this.loginActivity);
        }
    }

    @Override
    public void onCleanup() {
    }
}
