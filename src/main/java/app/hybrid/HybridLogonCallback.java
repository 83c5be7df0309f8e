/*
 * Finishes a hybrid-browser logon. On success it records a completed-logon screen view, copies the
 * active user's name into the default user, and navigates to the start screen. On failure it shows
 * the result through the activity's flow controller and lets AppUtils choose the next screen from
 * that result.
 */
package app.hybrid;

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

import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;

import net.rentarex.RequestResult;

public class HybridLogonCallback extends ResultCallback<AfterLogonWrapper> {

    public final HybridBrowserPhoneActivity activity;

    public HybridLogonCallback(HybridBrowserPhoneActivity activity, Activity context,
                               View loadingView, boolean showLoadingIndicator) {

        // No fragment is passed; the loading view and the indicator flag are forwarded to the base
        // callback unchanged.
        super(context, null, loadingView, showLoadingIndicator);
        this.activity = activity;
    }

    @Override
    public void showSuccess(RequestResult<AfterLogonWrapper> result) {

        AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON,
                PageName.COMPLETED, ActionName.NONE);

        String userName = UserManager.getInstance().getActiveUser().getUserName();

        // The name is read from the active user before being written to the default user, so the
        // two hold the same name afterwards.
        UserManager.getInstance().getDefaultUser().setDefaultUserName(userName);

        AppUtils.navigateOnStart(activity);
    }

    @Override
    public void showFailure(RequestResult<AfterLogonWrapper> result) {
        activity.getFlowController().showResult(result, true, null);
        AppUtils.navigateAfterLogon(activity, result);
    }

    @Override
    public void onCleanup() {

    }
}
