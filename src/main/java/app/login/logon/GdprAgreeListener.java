/*
 * Handles the agree button of the consent dialog. It saves the active user's consent type through
 * LoginFragment.applyCustomerInfo, resets the stored tab index to zero and closes the dialog.
 */
package app.login.logon;

import android.app.Dialog;
import android.view.View;

import app.user.UserManager;

public class GdprAgreeListener implements View.OnClickListener {

    public final LoginFragment loginFragment;
    public final Dialog        dialog;

    public GdprAgreeListener(LoginFragment loginFragment, Dialog dialog) {
        this.loginFragment = loginFragment;
        this.dialog        = dialog;
    }

    @Override
    public void onClick(View view) {
        String consentType = UserManager.getInstance().getActiveUser().getConsentType();
        LoginFragment.applyCustomerInfo(loginFragment, consentType);
        // A zero tab index keeps showGdprAndNavigate from entering its Looper.loop wait.
        UserManager.getInstance().getActiveUser().setTabIndex(0);
        dialog.dismiss();
    }

}
