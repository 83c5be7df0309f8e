package app.hybrid;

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

import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;

import net.rentarex.RequestResult;

/**
 * Completes a logon made with a chosen login role. Success matches HybridLogonCallback in tracking
 * the screen, copying the active user's name to the default user and navigating to start. In
 * between, it stores the chosen role on the active user: its id, a role-selected flag, the full
 * role list and the role number. Failure shows the result and hands navigation to AppUtils.
 */
public class HybridLogonCompletedCallback extends ResultCallback<AfterLogonWrapper> {

    public final HybridBrowserPhoneActivity activity;
    /**
     * The role chosen for this logon; its roleId and number are written to the active user on
     * success.
     */
    public final LoginRole account;
    /**
     * The full role list, stored as the active user's loginRoles on success.
     */
    public final LoginRoleList session;

    public HybridLogonCompletedCallback(HybridBrowserPhoneActivity activity, Activity baseActivity,
                                        View loadingView, boolean showLoadingIndicator, LoginRole account, LoginRoleList session) {

        super(baseActivity, null, loadingView, showLoadingIndicator);
        this.activity = activity;
        this.account = account;
        this.session = session;
    }

    @Override
    public void showSuccess(RequestResult<AfterLogonWrapper> result) {

        AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON,
                PageName.COMPLETED, ActionName.NONE);

        String userName = UserManager.getInstance().getActiveUser().getUserName();

        UserManager.getInstance().getDefaultUser().setDefaultUserName(userName);

        // The role fields are set before navigateOnStart, so they are already in place when
        // navigation runs.
        UserManager.getInstance().getActiveUser().selectedRoleId = account.roleId;
        UserManager.getInstance().getActiveUser().roleSelected = true;
        UserManager.getInstance().getActiveUser().loginRoles = session;
        UserManager.getInstance().getActiveUser().setRoleNumber(account.number);

        AppUtils.navigateOnStart(activity);
    }

    @Override
    public void showFailure(RequestResult<AfterLogonWrapper> result) {
        // Same failure handling as HybridLogonCallback: show the result, then let AppUtils choose
        // the next screen.
        activity.getFlowController().showResult(result, true, null);

        AppUtils.navigateAfterLogon(activity, result);
    }

    @Override
    public void onCleanup() {

    }
}
