/*
 * Handles a tap on a role row. A role that can get access becomes the fragment's selection, its
 * row is checked and the buttons are enabled. Any other role leaves the selection as it was and
 * shows the blocked-by-admin error dialog.
 */
package app.login.logon;

import app.common.base.DialogErrorType;
import app.logon.LoginRole;

public class RoleItemClickHandler implements RoleSelectionFragment.RoleAdapter.RoleItemListener {
    public final RoleSelectionFragment fragment;

    public RoleItemClickHandler(RoleSelectionFragment fragment) {
        this.fragment = fragment;
    }

    public void onRoleItemSelected(LoginRole role, int position) {
        if (role.canGetAccess) {
            this.fragment.setSelectedRole(role);
            this.fragment.getListView().setItemChecked(position, true);
            this.fragment.enableButtons();
        } else {
            fragment.getPresenter().showErrorEnum(DialogErrorType.USER_BLOCKED_BY_ADMIN);
        }
    }
}
