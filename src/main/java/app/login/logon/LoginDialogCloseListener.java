/*
 * Closes the logon dialog when its close control is tapped. In one case it first clears the
 * default user's stored preferences: there is no HAS_SAVED_USER_ID flag, yet isUserIdSaved()
 * reports true, and the hybrid fragment's security result is LOGON_STEP_2.
 */
package app.login.logon;

import android.view.View;

import app.navigation.FlowType;
import app.user.UserManager;
import app.user.settings.UserPreferences;
import com.lorbelio.business.mobile.ui.login.LoginAsDialogActivity;

public class LoginDialogCloseListener implements View.OnClickListener {
    public final LoginAsDialogActivity activity;

    public LoginDialogCloseListener(LoginAsDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UserPreferences defaultUser = UserManager.getInstance().getDefaultUser();
        // A missing hybrid fragment gives a null flow, which the condition below treats as not
        // being at step 2.
        FlowType flow = this.activity.hybridFragment != null ? this.activity.hybridFragment.securityResult : null;

        if (!defaultUser.preferences.getBoolean("HAS_SAVED_USER_ID", false) && defaultUser.isUserIdSaved() && (this.activity.hybridFragment != null && flow != null && flow.equals(FlowType.LOGON_STEP_2))) {
            defaultUser.clearPreferences();
        }

        this.activity.finish();
    }
}
