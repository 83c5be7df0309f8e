/*
 * Handles the back button on the terms-of-use screen. For NOBA-market users it marks the terms as
 * shown, then lets a parent LoginFragment go on to the GDPR step or, with no such parent, closes
 * the activity with a back animation.
 */
package app.login.logon;

import android.support.v4.app.Fragment;
import android.view.View;

import app.user.UserManager;
import app.user.settings.Market;

import com.lorbelio.business.mobile.R;

public class BackClickListener implements View.OnClickListener {
  public final TermsOfUseFragment owner;

  public BackClickListener(TermsOfUseFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    boolean consider = UserManager.getInstance().getActiveUser().market == Market.NOBA;

    if (consider) {
      // Terms were answered, so they are not shown again
      UserManager.getInstance().getActiveUser().setTermsOfUseShown(true);
    }

    Fragment logonFragment = owner.getParentFragment();
    if (logonFragment != null && logonFragment instanceof LoginFragment) {
      // Outside NOBA the login parent shows the terms again; outside NOBA with no login parent the
      // click does nothing.
      if (consider) {
        ((LoginFragment) logonFragment).showGdprAndNavigate();
      } else {
        ((LoginFragment) logonFragment).showTermsOfUse();
      }
    } else if (consider) {
      owner.getActivity().finish();
      owner.getActivity().overridePendingTransition(R.anim.back_in, R.anim.back_out);
    }
  }
}
