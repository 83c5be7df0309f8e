/*
 * Completes logon after the chosen role has been sent from the role selection fragment. On success
 * the role id, the role list and roleSelected are written to the active user, and the default role
 * is stored or cleared to match the checkbox. The flow then either hands on to the parent login
 * fragment or closes the activity. On failure the role list is shown again and the buttons are
 * re-enabled, which also lets the logon button react again.
 */
package app.login.logon;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.logon.AfterLogonWrapper;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.user.UserManager;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.checkable.CheckableIconTextView;
import net.rentarex.RequestResult;

public class RoleSaveCallback extends ResultCallback<AfterLogonWrapper> {
    public final RoleSelectionFragment roleFragment;

    public RoleSaveCallback(RoleSelectionFragment roleFragment, Fragment fragment, View statusBindingView) {
        super(fragment.getActivity(), fragment, statusBindingView, false);
        this.roleFragment = roleFragment;
    }

    @Override
    public void showFailure(RequestResult<AfterLogonWrapper> result) {
        this.roleFragment.showStatusView(roleFragment.getListView());
        this.roleFragment.enableButtons();
    }

    @Override
    public void showSuccess(RequestResult<AfterLogonWrapper> result) {
        UserManager.getInstance().getActiveUser().selectedRoleId = roleFragment.getSelectedRole().roleId;
        UserManager.getInstance().getActiveUser().roleSelected = true;
        UserManager.getInstance().getActiveUser().loginRoles = roleFragment.getRoleSelection();

        CheckableIconTextView saveDefaultCheckbox = roleFragment.getSaveDefaultCheckbox();

        // A checked box saves the selected role as the default; an unchecked box clears the stored
        // default by writing an empty string under DEFAULT_ROLE_ID.
        if (saveDefaultCheckbox.isChecked()) {
            // The analytics area depends on whether a user is already active, matching the same
            // choice made in the fragment's onResume.
            if (UserManager.getInstance().hasActiveUser()) {
                AnalyticsTracker.getInstance().trackScreen(AppArea.ROLE, SectionName.ROLESELECTION, PageName.ROLESELECTION, ActionName.SET_AS_DEFAULT);
            } else {
                AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON, PageName.ROLESELECTION, ActionName.SET_AS_DEFAULT);
            }
            UserManager.getInstance().getDefaultUser().setDefaultRoleId(roleFragment.getSelectedRole().roleId);
        } else {
            UserManager.getInstance().getDefaultUser().putString("DEFAULT_ROLE_ID", "", true);
        }

        AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON, PageName.COMPLETED, ActionName.NONE);
        Fragment parent = this.roleFragment.getParentFragment();

        // Inside a LoginFragment the parent continues the flow; anywhere else the screen is closed
        // with the back animation.
        if (parent != null && parent instanceof LoginFragment) {
            ((LoginFragment) parent).showGdprAndNavigate();
        } else {
            this.roleFragment.getActivity().finish();
            this.roleFragment.getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);
        }
    }

    @Override
    public void onCleanup() {
    }
}
