/*
 * Shows the terms of use outside the login flow: on creation it builds a TermsOfUseFragment with
 * false and puts it into android.R.id.content under the fragment's TAG, takes its title from
 * terms_of_use_title, and is left out of screen tracking.
 */
package dk.lorbelio.erhverv.mobilbank.ui.about;

import android.os.Bundle;

import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.ui.login.TermsOfUseFragment;

public class AboutTermsOfUseActivity extends BaseActivity
{
	@Override
	public String getScreenTitle()
	{
		return getString(StringIds.terms_of_use_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TermsOfUseFragment termsOfUse = TermsOfUseFragment.newInstance(false);
		f().a().b(android.R.id.content, termsOfUse, TermsOfUseFragment.TAG).a();
	}

	@Override
	public void trackScreen()
	{
		// This screen is not tracked
	}
}
