/*
 * Starts the logon with the chosen role when the fragment's logon button is tapped, and passes the
 * role id to the host activity's RoleSelectionCallback.
 */
package app.login.logon;

import android.view.View;

import app.logon.LoginRole;
import com.lorbelio.business.mobile.R;

public class LogonButtonClickListener implements View.OnClickListener {
    public final RoleSelectionFragment fragment;

    public LogonButtonClickListener(RoleSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // disableButtons sets hasLoaded and enableButtons clears it, so taps made while a request
        // is running are ignored.
        if (!this.fragment.hasLoaded) {
            this.fragment.disableButtons();
            this.fragment.statusLayout.showLoading(this.fragment.roleListView, this.fragment.getString(R.string.common_waitdialog_message));

            LoginRole selectedRole = this.fragment.selectedRole;
            if (selectedRole != null) {
                this.fragment.callback.onRoleSelected(selectedRole.roleId);
            }
        }
    }
}
