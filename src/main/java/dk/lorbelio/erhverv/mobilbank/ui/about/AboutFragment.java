package dk.lorbelio.erhverv.mobilbank.ui.about;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.base.BaseApplication;
import dk.lorbelio.erhverv.mobilbank.base.BaseFragment;
import dk.lorbelio.erhverv.mobilbank.base.ScreenActivity;
import dk.lorbelio.erhverv.mobilbank.cache.CacheManager;
import dk.lorbelio.erhverv.mobilbank.data.settings.LanguageOption;
import dk.lorbelio.erhverv.mobilbank.helper.BroadcastHelper;
import dk.lorbelio.erhverv.mobilbank.service.BillOcrService;
import dk.lorbelio.erhverv.mobilbank.service.EmptyCallback;
import dk.lorbelio.erhverv.mobilbank.service.options.ConfigOptions;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.util.AndroidVersion;
import dk.lorbelio.erhverv.mobilbank.util.Language;
import dk.lorbelio.erhverv.mobilbank.util.LocaleManager;

import java.util.Locale;

public class AboutFragment extends BaseFragment implements LanguageChangeListener
{
	private static final String logTag = AboutFragment.class.getSimpleName();

	private TextView languageNameView;
	private TextView currentLanguageView;

	private TextView versionView;
	private TextView copyrightView;

	private View termsOfUseView;
	private TextView termsOfUseTextView;

	/**
	 * Package-private rather than private, like selectedLanguageIndex, so code elsewhere in this
	 * package can reach the adapter and the selected index.
	 */
	LanguageAdapter languageAdapter;

	private boolean refreshPending = false;
	/**
	 * Stays 0, the first entry added (Danish), when no adapter item matches the current language.
	 */
	int selectedLanguageIndex = 0;

	private LanguageChangeReceiver languageChangeReceiver;

	@Override
	public void d(Bundle savedInstanceState)
	{
		super.d(savedInstanceState);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(LayoutIds.fragment_about, null);

		// Version
		versionView = (TextView) view.findViewById(IdRes.about_VersionTextView);
		versionView.setText(a(StringIds.version_text, b(StringIds.release_info)));

		// Copyright
		copyrightView = (TextView) view.findViewById(IdRes.about_CopyrightTextView);

		currentLanguageView = (TextView) view.findViewById(IdRes.about_current_language);
		languageNameView = (TextView) view.findViewById(IdRes.about_language_text);

		termsOfUseView = view.findViewById(IdRes.about_terms_of_use);
		termsOfUseTextView = (TextView) view.findViewById(IdRes.about_terms_of_use_text);

		languageAdapter = new LanguageAdapter(this, inflater);

		// Must come after every findViewById above, since updateTexts writes to each of these
		// fields and would hit a null view otherwise.
		updateTexts();

		languageAdapter.add(Language.DANISH);
		languageAdapter.add(Language.ENGLISH);
		languageAdapter.add(Language.FINNISH);
		languageAdapter.add(Language.NORWEGIAN);
		languageAdapter.add(Language.SWEDISH);

		// Select current language
		for (int i = 0; i < languageAdapter.getCount(); i++)
		{
			// Items are matched by display name, not by object identity; the loop stops at the
			// first match. With English as the current language it stops at i = 1, so
			// selectedLanguageIndex becomes 1.
			if( ((Language) languageAdapter.getItem(i)).getDisplayName().equals(LocaleManager.getInstance().getLanguage().getDisplayName()) )
			{
				selectedLanguageIndex = i;
				break;
			}

		}

		// Sprint and GMB version rows are made visible only in non-release builds; in release
		// builds they keep whatever visibility the layout gives them.
		if (!AndroidVersion.isReleaseBuild())
		{
			TextView sprintView = (TextView) view.findViewById(IdRes.about_SprintVersionTextView);
			sprintView.setVisibility(View.VISIBLE);
			sprintView.setText(AndroidVersion.getSprintVersion(inflater.getContext()));

			// show GMBVersion information if not in release mode
			TextView gmbView = (TextView) view.findViewById(IdRes.about_GMBVersionTextView);
			gmbView.setVisibility(View.VISIBLE);
			gmbView.setText(BaseApplication.getInstance().getAppState().getGmbVersion());

			gmbView.setOnClickListener(new VersionClickListener(this, inflater, gmbView));
		}

		view.findViewById(IdRes.about_select_language).setOnClickListener(new LanguageSelectClickListener(this));

		// getUser is consulted only once isLoggedIn is true; when there is no session or the
		// setting is off, the terms row gets neither a visibility change nor a click listener.
		if (SessionManager.getInstance().isLoggedIn())
		{
			if (SessionManager.getInstance().getUser().getSettings().showsTermsOfUse())
			{
				termsOfUseView.setVisibility(View.VISIBLE);
				termsOfUseView.setOnClickListener(new TermsClickListener(this));
			}
		}

		return view;
	}


	/**
	 * Re-reads every localized text from resources, so calling it after a locale switch shows the
	 * new language; it runs once while building the view and again from t() when a refresh is
	 * pending.
	 */
	final void updateTexts()
	{
		currentLanguageView.setText(LocaleManager.getInstance().getLanguage().getDisplayName());
		languageNameView.setText(b(StringIds.language_choose));

		versionView.setText(a(StringIds.version_text, b(StringIds.release_info)));

		copyrightView.setText(StringIds.copyright_text);

		termsOfUseTextView.setText(b(StringIds.terms_of_use_button));
	}

	private int findSelectedIndex(OptionList languageOptionList)
	{
		int length = languageOptionList.getCount();
		LanguageOption currentLang;

		for(int i = 0; i < length; ++i)
		{
			currentLang = (LanguageOption) languageOptionList.getItem(i);

			if(currentLang.equals(BaseApplication.getInstance().getAppState().getLanguageOption()))
			{
				return i;
			}
		}

		return 0;
	}


	private void applyLanguage(Language language)
	{
		LocaleManager.getInstance().setLanguage(language);
		Locale newLocale = LocaleManager.getInstance().getLocale();

		Locale.setDefault(newLocale);
		Configuration config = new Configuration();
		config.locale = newLocale;
		j().updateConfiguration(config, j().getDisplayMetrics());

		((ScreenActivity) i()).setTitle(((ScreenActivity) i()).getScreenTitle());

		Intent intent = new Intent("dk.lorbelio.erhverv.mobilbank.LANGUAGE_CHANGED_ACTION");
		intent.putExtra("LANGUAGE_CHANGED", true);
		i().sendBroadcast(intent);

		CacheManager.getInstance().clear();
		CacheManager.getInstance().reset();

		BroadcastHelper.sendReset(i());

		ConfigOptions options;

		if (AndroidVersion.useDefaultOcrOptions())
		{
			options = new ConfigOptions();
		}
		else
		{
			options = new ConfigOptions(false, false, false);
		}

		BillOcrService.getInstance().configure(new LanguageChangeCallback(this, options), new EmptyCallback());
	}

	@Override
	public void onLanguageChanged()
	{
		// Only marks a refresh as due and touches no views; several notifications before the next
		// t() still lead to a single refresh.
		refreshPending = true;
	}

	@Override public void t()
	{
		super.t();

		// The flag is cleared before redrawing so each pending change is handled once; the title
		// is recomputed from the activity's getScreenTitle so it follows the new language too.
		if (refreshPending)
		{
			refreshPending = false;
			i().setTitle(((ScreenActivity) i()).getScreenTitle());
			updateTexts();
		}
	}




	@Override public void v()
	{
		super.v();
		// Unregistering only when the receiver is non-null matters, because unregistering a
		// receiver that was never registered throws IllegalArgumentException.
		if (languageChangeReceiver != null)
		{
			i().unregisterReceiver(languageChangeReceiver);
		}
	}


}
