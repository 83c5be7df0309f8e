/*
 * Media callback for the information message page. It opens the given page in an
 * ImageDialogFragment that is added over the content area of the parent LoginFragment.
 */
package app.login.logon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import app.currency.dialog.MediaOpenCallback;
import app.notification.info.ImageDialogFragment;

import com.lorbelio.business.mobile.R;

public class InfoFragmentCallback implements MediaOpenCallback {

    public final InfoMessageFragment infoFragment;

    public InfoFragmentCallback(InfoMessageFragment infoMessageFragment) {
        this.infoFragment = infoMessageFragment;
    }

    @Override
    public void openInfoPage(String s) {
        Fragment targetFragment = infoFragment.getParentFragment();
        // Nothing happens unless the info fragment is nested in a LoginFragment.
        if (targetFragment != null &&
            targetFragment instanceof LoginFragment) {

            LoginFragment loginFragment = (LoginFragment) targetFragment;

            // With backPressedFlag set, the next home press in onOptionsItemSelected reopens the
            // info message. Clearing readyToNavigate means home does not log out from this page.
            loginFragment.backPressedFlag = true;
            loginFragment.contentController.setHomeUpEnabled(true);
            loginFragment.readyToNavigate = false;

            FragmentTransaction transaction = loginFragment.fragmentManager.beginTransaction();
            // The first two animations play on enter and exit; the last two are the pop
            // animations.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);
            transaction.add(R.id.content, ImageDialogFragment.newInstance(s), ImageDialogFragment.TAG);
            transaction.commit();
        }
    }

}
