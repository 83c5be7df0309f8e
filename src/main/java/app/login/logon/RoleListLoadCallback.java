/*
 * Fills the role selection fragment once the role list has loaded, and restores the earlier
 * choice. The list is stored on the fragment and put into the adapter first, so the lookups below
 * search the new rows. A failure does nothing, which leaves the buttons disabled as onCreateView
 * set them.
 */
package app.login.logon;

import android.support.v4.app.Fragment;
import android.view.View;

import app.common.base.ResultCallback;
import app.logon.LoginRole;
import app.logon.LoginRoleList;
import app.user.UserManager;
import net.rentarex.RequestResult;

public class RoleListLoadCallback extends ResultCallback<LoginRoleList> {
    public final RoleSelectionFragment roleFragment;

    public RoleListLoadCallback(RoleSelectionFragment roleFragment, Fragment fragment, View statusBindingView) {
        super(fragment.getActivity(), fragment, statusBindingView, false);
        this.roleFragment = roleFragment;
    }

    @Override
    public void showFailure(RequestResult<LoginRoleList> result) {
    }

    @Override
    public void showSuccess(RequestResult<LoginRoleList> result) {
        this.roleFragment.setRoleSelection(result.data);
        this.roleFragment.populateRoles();

        String lastSelectedRoleId = UserManager.getInstance().getActiveUser().selectedRoleId;
        String defaultRoleId = UserManager.getInstance().getDefaultUser().getDefaultRoleId();

        // The comparison ignores case and the loop does not stop at a match, so the last matching
        // row ends up selected. For example, a stored id ab12 checks a row AB12, and the default
        // checkbox is ticked only if the default role id is also ab12 in any case.
        if (lastSelectedRoleId != null && lastSelectedRoleId.length() > 0) {
            // Re-select the role that was selected before
            for (int i = 0, m = this.roleFragment.getAdapter().getCount(); i < m; i++) {
                LoginRole item = (LoginRole) this.roleFragment.getAdapter().getItem(i);
                if (item.roleId.equalsIgnoreCase(lastSelectedRoleId)) {
                    this.roleFragment.getListView().setItemChecked(i, true);
                    this.roleFragment.setSelectedRole(item);

                    if (lastSelectedRoleId.equalsIgnoreCase(defaultRoleId)) {
                        this.roleFragment.getSaveDefaultCheckbox().setChecked(true);
                    }
                }
            }
        }

        // The buttons come back only when a role was restored; otherwise the user must tap a row,
        // whose handler enables them.
        if (this.roleFragment.getSelectedRole() != null) {
            this.roleFragment.enableButtons();
        }
    }

    @Override
    public void onCleanup() {
    }
}
