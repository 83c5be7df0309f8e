/*
 * Hosts role selection as a standalone screen: a RoleSelectionFragment created without an auth
 * step is placed in the content area. A back press closes the screen with the back animation and
 * records a cancelled role-selection statistic.
 */
package dk.lorbelio.erhverv.mobilbank.ui.login;

import android.os.Bundle;

import com.obnefen.lib.app.ui.annotation.ActivityMarker;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.statistics.StatisticAction;
import dk.lorbelio.erhverv.mobilbank.statistics.StatisticContext;
import dk.lorbelio.erhverv.mobilbank.statistics.StatisticEvent;
import dk.lorbelio.erhverv.mobilbank.statistics.StatisticLabel;
import dk.lorbelio.erhverv.mobilbank.statistics.Statistics;
import dk.lorbelio.erhverv.mobilbank.ui.login.model.AuthStep;

@ActivityMarker
public class RoleSelectionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Passes no AuthStep and true, whereas LoginFragment.showAuthStep passes a step and false
		// for the same fragment.
		RoleSelectionFragment roleSelectionFragment = RoleSelectionFragment.create((AuthStep) null, true);
		getSupportFragmentManager().beginTransaction().b(android.R.id.content, roleSelectionFragment, RoleSelectionFragment.TAG).a();
	}

	@Override
	public String getScreenTitle() {
		return getString(StringIds.login_role_selection_title);
	}

	@Override
	public void configureTitle() {
		// no-op	
	}

	@Override
	public void onBackPressed() {
		// Back is not offered to the fragment; the screen always closes and the cancellation is
		// tracked right after.
		super.finishWithAnimation(AnimRes.back_in, AnimRes.back_out);
		Statistics.getInstance().track(StatisticContext.ROLE, StatisticEvent.ROLESELECTION, StatisticAction.CANCELLED, StatisticLabel.NONE);
	}
}
