/*
 * Handles the disagree button of the consent dialog. It clears the active user's consent flag and
 * consent type, resets the tab index, finishes the host activity, clears the session and then
 * dismisses the dialog.
 */
package app.login.logon;

import android.app.Dialog;
import android.view.View;

import app.user.UserManager;

public class GdprDisagreeListener implements View.OnClickListener {

    public final LoginFragment loginFragment;
    public final Dialog        dialog;

    public GdprDisagreeListener(LoginFragment loginFragment, Dialog dialog) {
        this.loginFragment = loginFragment;
        this.dialog        = dialog;
    }

    @Override
    public void onClick(View view) {
        UserManager.getInstance().getActiveUser().setConsentGiven(false);
        UserManager.getInstance().getActiveUser().setConsentType(null);
        UserManager.getInstance().getActiveUser().setTabIndex(0);
        loginFragment.getActivity().finish();
        UserManager.getInstance().clearSession();
        dialog.dismiss();
    }

}
