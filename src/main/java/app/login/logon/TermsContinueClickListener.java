/*
 * Continue button of TermsOfUseFragment2. It marks the terms as shown for the active user, then
 * resumes the post-login flow in the parent LoginFragment. With no such parent, it finishes the
 * activity with the back animation.
 */
package app.login.logon;

import android.support.v4.app.Fragment;
import android.view.View;

import app.user.UserManager;

import com.lorbelio.business.mobile.R;

public class TermsContinueClickListener implements View.OnClickListener {

    public final TermsOfUseFragment2 termsFragment;

    public TermsContinueClickListener(TermsOfUseFragment2 termsOfUseFragment) {
        this.termsFragment = termsOfUseFragment;
    }

    @Override
    public void onClick(View view) {
        // The flag is set before showGdprAndNavigate runs, because that method checks
        // hasShownTermsOfUse to decide whether to show the terms.
        UserManager.getInstance().getActiveUser().setTermsOfUseShown(true);

        Fragment targetFragment = termsFragment.getParentFragment();
        if (targetFragment != null &&
                targetFragment instanceof LoginFragment) {
            ((LoginFragment) targetFragment).showGdprAndNavigate();
        } else {
            termsFragment.getActivity().finish();
            termsFragment.getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);
        }
    }

}
