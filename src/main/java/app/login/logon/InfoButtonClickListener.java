/*
 * Handles the button on the information message page. It reaches the parent fragment and resumes
 * the post-login flow with showGdprAndNavigate; when there is no parent, the click does nothing.
 */
package app.login.logon;

import android.support.v4.app.Fragment;
import android.view.View;

public class InfoButtonClickListener implements View.OnClickListener {

    public final InfoMessageFragment infoFragment;

    public InfoButtonClickListener(InfoMessageFragment fragment) {
        this.infoFragment = fragment;
    }

    @Override
    public void onClick(View view) {

        Fragment targetFragment = infoFragment.getParentFragment();
        if (targetFragment != null) {
            LoginFragment loginFragment = (LoginFragment) targetFragment;
            loginFragment.showGdprAndNavigate();
        }

    }

}
