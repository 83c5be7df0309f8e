/*
 * Decides what the hybrid browser does once the user's login roles arrive. With several roles, it
 * posts with the role matching the default user's stored default role id, or returns to login if
 * no role matches or no default is set. A single role is posted directly; otherwise the page loads
 * without a role. Any failure sends the activity home.
 */
package app.hybrid;

import android.app.Activity;

import app.common.base.ResultCallback;
import app.logon.LoginRole;
import app.logon.LoginRoleList;
import app.user.UserManager;

import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;

import net.rentarex.RequestResult;

import java.util.List;

public class HybridBrowserLoadCallback  extends ResultCallback<LoginRoleList> {

    public final HybridBrowserPhoneActivity activity;

    public HybridBrowserLoadCallback(HybridBrowserPhoneActivity activity, Activity context) {

        super(context, null, null, false);
        this.activity = activity;
    }

    @Override
    public void showSuccess(RequestResult<LoginRoleList> result) {
        LoginRoleList m_loginRoleList = result.data;
        List<LoginRole> m_loginRoles = m_loginRoleList.roles;
        // The default role id must not be null, because isEmpty is called on it in the branch
        // tests.
        String defaultRoleId = UserManager.getInstance().getDefaultUser().getDefaultRoleId();
        // Both multi-role branches need a size above 1, so a one-role list falls through to the
        // single-role branch. For example, with roles A and B and default B, the code posts with
        // B; with default C, it returns to login.
        if (m_loginRoleList.hasRoles() && m_loginRoles.size() > 1 && !defaultRoleId.isEmpty()) {
            boolean roleMatch = false;
            for (LoginRole role : m_loginRoles) {
                if (role.roleId.equals(defaultRoleId)) {
                    HybridBrowserPhoneActivity.showWaitAndPost(activity, result.data, role);
                    roleMatch = true;
                    break;
                }
            }

            if(!roleMatch) {
                HybridBrowserPhoneActivity.returnToLogin(activity);
            }
        }
        else if (m_loginRoleList.hasRoles() && m_loginRoles.size() > 1 && defaultRoleId.isEmpty()) {
            HybridBrowserPhoneActivity.returnToLogin(activity);
        }
        else if (m_loginRoleList.hasRoles() && m_loginRoleList.roles.size() == 1) {
            HybridBrowserPhoneActivity.showWaitAndPost(activity,
                    result.data, m_loginRoles.get(0));
        }
        else {
            // Reached when hasRoles() is false, or when the role list is empty.
            HybridBrowserPhoneActivity.showWaitAndLoad(activity);
        }
    }

    @Override
    public void showFailure(RequestResult<LoginRoleList> result) {
        activity.goHome();
    }

    @Override
    public void onCleanup() {

    }
}
