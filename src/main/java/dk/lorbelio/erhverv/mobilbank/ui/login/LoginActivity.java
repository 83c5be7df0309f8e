/*
 * Hosts the login flow by placing a LoginFragment under its tag into the content area, and offers
 * back presses to that fragment first; when the fragment declines or cannot be found, the session
 * is reset and the activity closes with the back animation.
 */
package dk.lorbelio.erhverv.mobilbank.ui.login;

import android.os.Bundle;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;

public class LoginActivity extends BaseActivity {

	private static final String TAG = LoginActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LoginFragment loginFragment = LoginFragment.newInstance();
		getSupportFragmentManager().beginTransaction().b(android.R.id.content, loginFragment, LoginFragment.TAG).a();
	}

	@Override
	public String getScreenTitle() {
		return getString(StringIds.login_title);
	}

	@Override
	public void configureTitle() {
		// no-op	
	}

	@Override
	public void onBackPressed() {
		LoginFragment f = (LoginFragment)getSupportFragmentManager().findFragmentByTag(LoginFragment.TAG);

		// The reset happens only when the fragment did not consume the press.
		if( f == null || !f.handleBackPressed() ) {
			SessionManager.getInstance().reset();
			this.finishWithAnimation(AnimRes.back_in, AnimRes.back_out);
		}
	}
}
