/*
 * Click handler for the terms view in TermsOfUseFragment2. For Market.LONDON it only opens the
 * market's terms URL in the external browser. For any other market it stacks TermsOfUseFragment
 * over the page inside the parent LoginFragment.
 */
package app.login.logon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.user.UserManager;
import app.user.settings.Market;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;

public class TermsAcceptClickListener implements View.OnClickListener {

    public final TermsOfUseFragment2 termsFragment;

    public TermsAcceptClickListener(TermsOfUseFragment2 termsOfUseFragment) {
        this.termsFragment = termsOfUseFragment;
    }

    @Override
    public void onClick(View view) {

        if (UserManager.getInstance().getActiveUser().market == Market.LONDON)
            AppUtils.openUrlInBrowser(termsFragment.getActivity(), UserManager.getInstance().getActiveUser().market.termsUrl);
        else {

            Fragment targetFragment = termsFragment.getParentFragment();
            // For markets other than LONDON, nothing happens when there is no LoginFragment
            // parent.
            if (targetFragment != null &&
                    targetFragment instanceof LoginFragment) {

                LoginFragment loginFragment = (LoginFragment) targetFragment;
                // Home is enabled and readyToNavigate is cleared, so a home press calls
                // onBackPressed without logging out.
                loginFragment.termsAccepted = true;
                loginFragment.contentController.setHomeUpEnabled(true);
                loginFragment.readyToNavigate = false;

                FragmentTransaction transaction = loginFragment.fragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
                transaction.add(R.id.content, TermsOfUseFragment.newInstance(true), TermsOfUseFragment.TAG);

                // Add the transaction to the back stack
                transaction.addToBackStack(null);

                transaction.commit();
            }
        }

    }

}
