/*
 * Builds the about screen and keeps its text in step with the app language. onCreateView binds the
 * views, fills the language list, wires click listeners that are each handed this fragment, and
 * registers a receiver for the language-changed broadcast. applyLanguage switches the locale,
 * resources and formats and then sends that broadcast. The receiver gets this fragment as its
 * LanguageChangeListener, whose onLanguageChanged only sets pendingRefresh, and onResume later
 * rereads the title and labels. Non-release builds also show rows for picking the server
 * environment and for triggering test screens or pushes.
 */
package com.lorbelio.business.mobile.ui.about;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.request.ApiSession;
import app.api.request.NoOpErrorCallback;
import app.api.response.ErrorOptions;
import app.base.BaseActivity;
import app.base.BaseFragment;
import app.base.BankApplication;
import app.currency.dialog.AppConfig;
import app.currency.dialog.CurrencyFlagResolver;
import app.currency.dialog.SdkVersion;
import app.common.base.ServerConfig;
import app.ui.about.listeners.CookieConsentClickListener;
import app.ui.about.listeners.HybridDataTestClickListener;
import app.ui.about.listeners.HybridTestClickListener;
import app.ui.about.listeners.LanguageChangedReceiver;
import app.ui.about.listeners.LanguageClickListener;
import app.ui.about.listeners.NotificationToggleClickListener;
import app.ui.about.listeners.ServerClickListener;
import app.ui.about.listeners.StringResultCallback;
import app.ui.about.listeners.TermsOfUseClickListener;
import app.ui.about.listeners.TestPushClickListener;
import app.user.UserManager;
import app.util2.Formats;
import app.widget.list.SectionAdapter;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.checkable.CheckableRelativeLayout;

import java.util.Locale;

public class AboutFragment extends BaseFragment implements LanguageChangedReceiver.LanguageChangeListener {

    private static final String CLASSNAME = AboutFragment.class.getName();

    // Whether a refresh is required (due to a call to onLanguageChanged)
    // and onResume has not yet been called
    public boolean pendingRefresh = false;

    /**
     * Lists the five selectable languages in the order they are added in onCreateView.
     */
    public LanguageAdapter languageAdapter;
    /**
     * Position in languageAdapter of the current app language; it is 0, the first entry, unless
     * the search in onCreateView finds a match.
     */
    public int selectedLanguageIndex = 0;
    /**
     * setNotificationProgress looks its views up through this, so that method only works after
     * onCreateView has run.
     */
    public View rootView;

    public TextView versionText;
    public TextView notificationToggleText;
    public TextView languageText;
    public TextView termsOfUseText;
    public TextView currentLanguageText;
    public TextView copyrightText;

    public View termsOfUseView;
    public View settingsWrapper;

    public CheckableRelativeLayout notificationToggle;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so its lifetime follows the
     * fragment's view.
     */
    public LanguageChangedReceiver languageChangedReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_about, null);

        bindStatusLayout(rootView);

        settingsWrapper = rootView.findViewById(R.id.settings_wrapper);

        versionText = (TextView) rootView.findViewById(R.id.about_VersionTextView);
        // Set here and again by updateLabels a few lines below; both calls format release_info
        // into version_text.
        versionText.setText(getString(R.string.version_text, getString(R.string.release_info)));

        copyrightText = (TextView) rootView.findViewById(R.id.about_CopyrightTextView);

        currentLanguageText = (TextView) rootView.findViewById(R.id.about_current_language);
        languageText = (TextView) rootView.findViewById(R.id.about_language_text);
        termsOfUseView = rootView.findViewById(R.id.about_terms_of_use);
        termsOfUseText = (TextView) rootView.findViewById(R.id.about_terms_of_use_text);
        TextView cookieConsentText = (TextView) rootView.findViewById(R.id.about_cookie_text);
        notificationToggleText = (TextView) rootView.findViewById(R.id.notification_toggle_text);

        languageAdapter = new LanguageAdapter(inflater);
        // Must run only after every TextView it writes has been found above; called earlier, it
        // would dereference a null field.
        updateLabels();

        // The order here fixes list positions: 0 Danish, 1 English, 2 Finnish, 3 Norwegian, 4
        // Swedish.
        languageAdapter.items.add(AppConfig.Language.DANISH);
        languageAdapter.items.add(AppConfig.Language.ENGLISH);
        languageAdapter.items.add(AppConfig.Language.FINNISH);
        languageAdapter.items.add(AppConfig.Language.NORWEGIAN);
        languageAdapter.items.add(AppConfig.Language.SWEDISH);

        // Matches on display name rather than identity; if the app language is Finnish, the loop
        // stops at i = 2. With no match, selectedLanguageIndex keeps its previous value, which is
        // 0 on first creation.
        for (int i = 0; i < languageAdapter.getCount(); i++) {
            if (((AppConfig.Language) languageAdapter.getItem(i)).getDisplayName().equals(AppConfig.getInstance().getLanguage().getDisplayName())) {
                selectedLanguageIndex = i;
                break;
            }
        }

        rootView.findViewById(R.id.about_revoke_cookie_consent).setOnClickListener(new CookieConsentClickListener(this));
        rootView.findViewById(R.id.about_select_language).setOnClickListener(new LanguageClickListener(this));

        // Terms of use is shown and made clickable only when there is an active user whose market
        // allows notifications; otherwise it keeps the layout's own visibility and gets no
        // listener.
        if (UserManager.getInstance().hasActiveUser() && UserManager.getInstance().getActiveUser().market.allowsNotifications) {
            termsOfUseView.setVisibility(View.VISIBLE);
            termsOfUseView.setOnClickListener(new TermsOfUseClickListener(this));
        }

        notificationToggle = (CheckableRelativeLayout) rootView.findViewById(R.id.about_notification);
        // The toggle appears only when the active user both checks and can receive notifications,
        // and its checked state mirrors isWillReceiveNotifications. In every other case the whole
        // wrapper is GONE and the toggle gets no listener.
        if(UserManager.getInstance().getActiveUser().checkNotifications && UserManager.getInstance().getActiveUser().canReceiveNotifications) {
            notificationToggle.setChecked(UserManager.getInstance().getActiveUser().isWillReceiveNotifications());
            notificationToggle.setOnClickListener(new NotificationToggleClickListener(this));
        } else {
            rootView.findViewById(R.id.about_notification_toggle_wrapper).setVisibility(View.GONE);
        }

        // The diagnostic rows below are shown only outside release builds; in release builds they
        // keep the layout's own visibility.
        if (!SdkVersion.isRelease()) {
            TextView sprintVersionView = (TextView) rootView.findViewById(R.id.about_SprintVersionTextView);
            sprintVersionView.setVisibility(View.VISIBLE);
            sprintVersionView.setText(SdkVersion.getVersionInfo(inflater.getContext()));

            TextView gmbVersionView = (TextView) rootView.findViewById(R.id.about_GMBVersionTextView);
            gmbVersionView.setVisibility(View.VISIBLE);
            // Shows the label of the environment currently held by the session store.
            gmbVersionView.setText(BankApplication.instance.getSessionStore().environment.label);

            gmbVersionView.setOnClickListener(new ServerClickListener(this, inflater, gmbVersionView));

            this.rootView.findViewById(R.id.fullscreen_errors_wrapper).setVisibility(View.VISIBLE);
            this.rootView.findViewById(R.id.fullscreen_errors).setOnClickListener(new HybridTestClickListener(this));

            // The hybrid data test row also needs an active user, while the fullscreen errors row
            // above does not.
            if (UserManager.getInstance().hasActiveUser()) {
                this.rootView.findViewById(R.id.hybrid_test_wrapper).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.hybrid_test_wrapper).setOnClickListener(new HybridDataTestClickListener(this));
            }

            // Test pushes are limited further, to debug builds within this non-release branch.
            if (SdkVersion.isDebug()) {
                this.rootView.findViewById(R.id.generate_notification_wrapper).setVisibility(View.VISIBLE);
                this.rootView.findViewById(R.id.generate_notification).setOnClickListener(new TestPushClickListener(this));
            }
        }

        languageChangedReceiver = new LanguageChangedReceiver(this);
        // This action string matches the one applyLanguage broadcasts, so a change made from this
        // screen also reaches this receiver.
        getActivity().registerReceiver(languageChangedReceiver, new IntentFilter("com.lorbelio.business.LANGUAGE_CHANGED_ACTION"));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh happens here because onLanguageChanged only sets the flag; clearing it first
        // means each pending change leads to one refresh.
        if (pendingRefresh) {
            pendingRefresh = false;
            // The host must be a BaseActivity for this cast; its getScreenTitle supplies the text,
            // read again under the current resources.
            getActivity().setTitle(((BaseActivity) getActivity()).getScreenTitle());
            updateLabels();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; each created view registers a fresh
        // receiver, so each one has to be unregistered here.
        getActivity().unregisterReceiver(languageChangedReceiver);
    }

    /**
     * Resets every localized label from resources. It is called once at creation and again from
     * onResume after a language change, so the strings resolve against whatever configuration is
     * current at that point.
     */
    public final void updateLabels() {
        currentLanguageText.setText(AppConfig.getInstance().getLanguage().getDisplayName());
        languageText.setText(getString(R.string.language_choose));
        versionText.setText(getString(R.string.version_text, getString(R.string.release_info)));
        copyrightText.setText(R.string.common_copyright_text);
        termsOfUseText.setText(getString(R.string.terms_of_use_button));
        notificationToggleText.setText(R.string.settings_notification_enable);
    }

    /**
     * Rows for the language picker; each row shows a language's display name and its flag, on an
     * alternating background.
     */
    public class LanguageAdapter extends SectionAdapter {
        public LanguageAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public void reset() {
            // Clears both the item and the section lists, which leaves the adapter empty until
            // items are added again.
            items.clear();
            sections.clear();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // A new row is inflated only when there is nothing to recycle; the holder stored as
            // the tag spares repeated findViewById calls when a row is reused.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_dialog_checkable_text_with_icon, parent, false);
                holder = new ViewHolder();
                holder.label = (TextView) convertView.findViewById(R.id.text);
                holder.icon = (ImageView) convertView.findViewById(R.id.icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AppConfig.Language language = (AppConfig.Language) items.get(position);
            holder.label.setText(language.getDisplayName());

            // The flag resource comes from CurrencyFlagResolver, keyed by the language.
            holder.icon.setImageResource(CurrencyFlagResolver.getFlagForRegion(language));

            // Odd positions get the light selector and even positions the dark one: position 3
            // gives 3 & 1 = 1, so light, and position 4 gives 0, so dark.
            convertView.setBackgroundResource((position & 0x01) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);
            return convertView;
        }

        private class ViewHolder {
            public TextView label;
            public ImageView icon;
        }
    }

    /**
     * Returns the position of the adapter item that equals the session store's environment, or 0
     * when none does, so an unknown environment selects the first row.
     */
    public final int findCurrentLanguageIndex(EnvironmentAdapter adapter) {
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final ServerConfig.Environment2 e = (ServerConfig.Environment2) adapter.getItem(i);
            if (e.equals(BankApplication.instance.getSessionStore().environment)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * While in progress, the checkbox turns INVISIBLE, keeping its space in the row, and the
     * spinner shows; afterwards the checkbox is visible again and the spinner is GONE.
     */
    public static void setNotificationProgress(AboutFragment fragment, boolean inProgress) {
        fragment.rootView.findViewById(R.id.about_notification_checkbox).setVisibility(inProgress ? View.INVISIBLE :  View.VISIBLE);
        fragment.rootView.findViewById(R.id.about_notification_indeterminate_progressbar).setVisibility(inProgress ?  View.VISIBLE : View.GONE);
    }

    /**
     * Rows for the server environment picker, each showing an environment's label.
     */
    public class EnvironmentAdapter extends SectionAdapter {
        public EnvironmentAdapter(LayoutInflater inflater) {
            super(inflater);
        }

        @Override
        public void reset() {
            sections.clear();
            items.clear();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // There is no view holder here, so the text view is looked up on every bind, whether
            // or not the row is recycled.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.row_dialog_checkable_text, null);
            }
            TextView text = (TextView) convertView.findViewById(R.id.text);
            ServerConfig.Environment2 env = (ServerConfig.Environment2) items.get(position);
            text.setText(env.label);
            convertView.setBackgroundResource((position & 0x01) == 1 ? R.drawable.selector_list_item_light : R.drawable.selector_list_item_dark);

            return convertView;
        }
    }

    /**
     * Switches the app to the given language. The steps run in this order because each later step
     * reads state that the earlier ones set.
     */
    public final void applyLanguage(AppConfig.Language language) {
        // The locale is read back from AppConfig after the language is set, so it reflects the new
        // choice.
        AppConfig.getInstance().setLanguage(language);
        Locale locale = AppConfig.getInstance().getLocale();
        // Also changes the JVM default locale, which any default-locale formatting uses.
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        // Pushing the new locale into the resources makes later getString calls, including the
        // title lookup below, return the new language.
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());

        // Update localized app title immediately
        getActivity().setTitle(((BaseActivity) getActivity()).getScreenTitle());

        // This is the same action the receiver from onCreateView listens for; the boolean extra
        // marks the intent as a language change.
        Intent languageChangedIntent = new Intent("com.lorbelio.business.LANGUAGE_CHANGED_ACTION");
        languageChangedIntent.putExtra("LANGUAGE_CHANGED", true);
        getActivity().sendBroadcast(languageChangedIntent);

        // Language has changed so we have to re-set our default date and time formats.
        Formats.init(getActivity());

        // Re-initialise application
        ErrorOptions errorOptions = SdkVersion.isDebug() ? new ErrorOptions(false, false, false) : new ErrorOptions(false, false, false);
        // Starts a new API session after the switch; the result is handed to a
        // StringResultCallback along with this fragment, and errors go to NoOpErrorCallback.
        ApiSession.instance.client.startSessionWithCallback(new StringResultCallback(this, errorOptions), new NoOpErrorCallback());

        // Forces the options menu to be rebuilt so that its items pick up the new resources.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onLanguageChanged() {
        pendingRefresh = true;
    }
}
