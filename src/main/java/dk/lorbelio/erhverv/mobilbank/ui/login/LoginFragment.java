/*
 * Drives the login screens inside its root container. It starts with the hint screen and, on
 * request, swaps in the error, role selection, terms of use or login form screens. Each of these
 * slides in from the right, except the restored login form, which slides back in from the left.
 * The fragment manager is obtained in onCreateView, so every show method depends on that having
 * run. backPending is set only by showTermsScreen, and handleBackPressed, called by the hosting
 * activity, consumes one back press to return to the login form.
 */
package dk.lorbelio.erhverv.mobilbank.ui.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obnefen.android.actionbar.ActionBarHelper;
import com.obnefen.android.service.error.ServiceError;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseFragment;
import dk.lorbelio.erhverv.mobilbank.core.Session;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.session.model.BankBrand;
import dk.lorbelio.erhverv.mobilbank.ui.login.model.AuthStep;

public class LoginFragment extends BaseFragment {

	public static final String TAG = LoginFragment.class.getSimpleName();

	Session session;

	private FragmentManager fragmentManager;
	private View rootView;

	/**
	 * True while the terms screen opened by showTermsScreen is showing and a back press should
	 * return to the login form.
	 */
	private boolean backPending = false;

	public static LoginFragment newInstance(){
		return new LoginFragment();		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutIds.fragment_login, null);

		session = Session.getInstance();

		fragmentManager = l();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.a(0);
		LoginHintFragment details = new LoginHintFragment();
		transaction.b(IdRes.root, details, LoginHintFragment.TAG);
		transaction.a();

		ActionBarHelper actionBar = getActionBarHelper();
		// The back listener is installed only when an action bar helper exists.
		if (actionBar != null)
			actionBar.setBackClickListener(new LoginBackListener(this));

		return rootView;
	}

	@Override
	public View wrapContent(ViewGroup residualContent, LayoutInflater inflater) {
		// Returns the content as is, without any extra wrapping.
		return residualContent;
	}

	public void showErrorScreen(ServiceError error) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(AnimRes.slide_in_right, AnimRes.slide_out_left);
		ErrorFragment errorFragment = ErrorFragment.create(error);
		ft.b(IdRes.root, errorFragment, ErrorFragment.TAG);
		ft.a();
	}

	public void showAuthStep(AuthStep authStep) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(AnimRes.slide_in_right, AnimRes.slide_out_left);
		RoleSelectionFragment roleSelectionFragment = RoleSelectionFragment.create(authStep, false);
		ft.b(IdRes.root, roleSelectionFragment, RoleSelectionFragment.TAG);
		ft.a();
	}

	public void showNextScreen() {
		// For the NOBA brand the activity title switches to the terms of use title, and only while
		// the fragment is attached to an activity.
		if ((this.getActivity()) != null && SessionManager.getInstance().getSettings().getBrand() == BankBrand.NOBA) {
			this.getActivity().setTitle(this.b(StringIds.terms_of_use_title));
		}

		// NOBA goes to the terms screen first; other brands go directly to the login form.
		if (SessionManager.getInstance().getSettings().getBrand() == BankBrand.NOBA) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.setCustomAnimations(AnimRes.slide_in_right, AnimRes.slide_out_left);
			TermsOfUseFragment termsFragment = TermsOfUseFragment.create(true);
			ft.b(IdRes.root, termsFragment, TermsOfUseFragment.TAG);
			ft.a();
		} else {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.setCustomAnimations(AnimRes.slide_in_right, AnimRes.slide_out_left);
			LoginFormFragment loginFormFragment = new LoginFormFragment();
			ft.b(IdRes.root, loginFormFragment, LoginFormFragment.TAG);
			ft.a();
		}
	}

	public void showTermsScreen() {
		backPending = true;
		
		getActionBarHelper().setBackEnabled(true);
		getActionBarHelper().setBackClickListener(new TermsListener(this));
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(AnimRes.slide_in_right, AnimRes.slide_out_left);
		TermsOfUseFragment termsFragment = TermsOfUseFragment.create(true);
		ft.b(IdRes.root, termsFragment, TermsOfUseFragment.TAG);
		// Unlike the other screens, this one is added to the back stack.
		ft.addToBackStack(null);
		ft.a();
	}

	public void restoreLoginForm() {
		// Undoes the back button setup made in showTermsScreen.
		getActionBarHelper().setBackEnabled(false);
		getActionBarHelper().setBackClickListener((View.OnClickListener) null);
		
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.setCustomAnimations(AnimRes.slide_in_left, AnimRes.slide_out_right);
		LoginFormFragment loginFormFragment = new LoginFormFragment();
		ft.b(IdRes.root, loginFormFragment, LoginFormFragment.TAG);
		ft.a();
	}
	
	public boolean handleBackPressed() {
		boolean ret = false;
		
		// Returns true only for the first back press after showTermsScreen; later presses return
		// false until showTermsScreen runs again, so the activity handles them.
		if( backPending ) {
			backPending = false;
			restoreLoginForm();
			ret = true;
		}
		
		return ret;
	}
}
