package app.login.logon;

import android.content.Intent;
import android.view.View;

import com.lorbelio.business.ui.PrivacyPolicyActivity;

/**
 * Read more on the data consent dialog opens the privacy policy over it; the dialog stays open
 * until the user agrees or disagrees.
 */
public class ReadMoreListener implements View.OnClickListener {
    public final LoginFragment fragment;

    public ReadMoreListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), PrivacyPolicyActivity.class));
    }
}
