/*
 * Runs the front page: a wheel of features, a login button, the user and company names, a role
 * selection button and an optional swipeable messages panel. onCreate looks up the views, binds
 * the click listeners, registers a receiver for language changes and queues a front-page request.
 * onResume applies any pending language change, refreshes the front page and wheel for the current
 * login state, and reports a pending timeout. The messages panel slides between a bottom margin of
 * 0 and minus 108 dp, and messagesHidden records which end it is at.
 */
package dk.lorbelio.erhverv.mobilbank.ui;

import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import dk.lorbelio.erhverv.mobilbank.AnimRes;
import dk.lorbelio.erhverv.mobilbank.IdRes;
import dk.lorbelio.erhverv.mobilbank.LayoutIds;
import dk.lorbelio.erhverv.mobilbank.StringIds;
import dk.lorbelio.erhverv.mobilbank.analytics.Analytics;
import dk.lorbelio.erhverv.mobilbank.analytics.Category;
import dk.lorbelio.erhverv.mobilbank.analytics.Detail;
import dk.lorbelio.erhverv.mobilbank.analytics.Page;
import dk.lorbelio.erhverv.mobilbank.analytics.Section;
import dk.lorbelio.erhverv.mobilbank.util.DimensionUtils;
import dk.lorbelio.erhverv.mobilbank.util.LocaleManager;
import dk.lorbelio.erhverv.mobilbank.base.BaseActivity;
import dk.lorbelio.erhverv.mobilbank.base.BaseApplication;
import dk.lorbelio.erhverv.mobilbank.model.FrontPageRequestQueue;
import dk.lorbelio.erhverv.mobilbank.model.MessageRequestQueue;
import dk.lorbelio.erhverv.mobilbank.model.data.FeatureType;
import dk.lorbelio.erhverv.mobilbank.model.data.NavigationEvent;
import dk.lorbelio.erhverv.mobilbank.session.SessionManager;
import dk.lorbelio.erhverv.mobilbank.ui.about.LanguageChangeListener;
import dk.lorbelio.erhverv.mobilbank.ui.about.LanguageChangeReceiver;
import dk.lorbelio.erhverv.mobilbank.ui.paymentoverview.PaymentOverviewActivity;
import dk.lorbelio.erhverv.mobilbank.widget.animation.MarginAnimation;
import dk.lorbelio.erhverv.mobilbank.widget.layout.SwipyRelativeLayout;
import dk.lorbelio.erhverv.mobilbank.widget.wheel.WheelLayout;
import dk.lorbelio.erhverv.mobilbank.widget.wheel.WheelLoginButton;

import java.util.Locale;

public class MainActivity extends BaseActivity
		implements LanguageChangeListener {
	private static final String TAG = MainActivity.class.getSimpleName();

	protected View rootView;
	protected TextView userNameView, companyNameView;
	protected View roleSelectionButton;
	protected View infoButton;
	protected WheelLayout wheelLayout;
	protected WheelLoginButton wheelLoginButton;
	protected LanguageChangeReceiver languageReceiver;
	/**
	 * Set by onLanguageChanged and consumed once in onResume, so a language switch is applied when
	 * this screen next resumes.
	 */
	protected boolean languageChanged = false;

	protected SwipyRelativeLayout messagesLayout;
	protected ViewPager messagesPager;
	/**
	 * True while the messages panel is slid in at bottom margin 0, false while it rests at minus
	 * 108 dp; showMessages sets it true and hideMessages sets it false.
	 */
	protected boolean messagesHidden = false;

	/**
	 * Only the OUTTRAY target opens a screen; every other target is ignored.
	 */
	private void handlePaymentEvent(NavigationEvent event) {
		switch (event.getTarget()) {
		case OUTTRAY:
			startActivityAnimated(PaymentOverviewActivity.class, null,
					AnimRes.open_in, AnimRes.open_out);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads everything from the SessionManager's current user, so it has to run after the login
	 * state changes. The company name is only touched while the tracker manager is disabled, both
	 * when signed in and when signed out.
	 */
	final void updateFrontPage(boolean animate) {
		if (SessionManager.getInstance().isLoggedIn()) {                        // If we're signed in
			userNameView.setVisibility(View.VISIBLE);
			userNameView.setText(SessionManager.getInstance().getCurrentUser().getUserName());

			if(!BaseApplication.getInstance().getTrackerManager().isEnabled()) {
				companyNameView.setVisibility(View.VISIBLE);
				companyNameView.setText(SessionManager.getInstance().getCurrentUser().getCompanyName());
			}

			if (SessionManager.getInstance().getCurrentUser().hasMultipleRoles()) { // If we have multiple roles
				// One shared listener is set on the role button, the user name and, with tracking
				// off, the company name, so a tap on any of them is handled the same way.
				FrontPageClickListener listener = new FrontPageClickListener(this);
				roleSelectionButton.setVisibility(View.VISIBLE);
				roleSelectionButton.setEnabled(true);
				roleSelectionButton.setOnClickListener(listener);
				userNameView.setOnClickListener(listener);

				if(!BaseApplication.getInstance().getTrackerManager().isEnabled()) {
					companyNameView.setOnClickListener(listener);
				}
			}
			else {
				roleSelectionButton.setVisibility(View.GONE);
				roleSelectionButton.setEnabled(false);
				roleSelectionButton.setOnClickListener(null);
			}

			// Each call queues another message request until the current user reports messages as
			// loaded; without a messagesLayout nothing is requested.
			if (messagesLayout != null                                                 // If messagesLayout is defined
					&& SessionManager.getInstance().getCurrentUser().hasFeature(FeatureType.FRONTPAGE_MESSAGE)
					&& !SessionManager.getInstance().getCurrentUser().hasLoadedMessages()) {
				MessageRequestQueue.getInstance().add(new MessageRequest(this, this, null, null, true));
			}
		}
		else {                                                                  // If we're signed out
			userNameView.setVisibility(View.INVISIBLE);
			userNameView.setText("");
			userNameView.setOnClickListener(null);

			roleSelectionButton.setVisibility(View.GONE);
			roleSelectionButton.setEnabled(false);
			roleSelectionButton.setOnClickListener(null);


			// On sign out an open panel is closed either by the animated hideMessages or, when no
			// animation is wanted as in onResume, by clearing the flag and setting the bottom
			// margin straight to minus 108 dp.
			if (messagesHidden) {
				if (animate) {
					hideMessages();
				}
				else {
					messagesHidden = false;
					if (messagesLayout != null) {
						((ViewGroup.MarginLayoutParams)messagesLayout.getLayoutParams()).bottomMargin = -DimensionUtils.dpToPx(108.0F);
					}
				}
			}

			if(!BaseApplication.getInstance().getTrackerManager().isEnabled()) {
				companyNameView.setVisibility(View.INVISIBLE);
				companyNameView.setText("");
				companyNameView.setOnClickListener(null);
			}
		}
	}

	/**
	 * The layout may have no messages panel; then messagesLayout and messagesPager stay null and
	 * every messages method skips its view work.
	 */
	private void initMessages() {
		messagesLayout = (SwipyRelativeLayout)findViewById(IdRes.main_menu_messages);
		if (messagesLayout != null) {
			messagesLayout.setAddStatesFromChildren(true);
			messagesLayout.setSwipeListner(new SwipeListener(this));
			messagesPager = (ViewPager)findViewById(IdRes.main_menu_messages_pager);
			messagesPager.setAddStatesFromChildren(true);
		}
	}

	private void loadFrontPageMessages() {
		// Queued on each onCreate, whatever the login state.
		FrontPageRequestQueue.getInstance().add(new FrontPageRequest(this, this, null, null, true));
	}

	/**
	 * Updates the login button and the wheel for the current logon state
	 */
	final void updateWheel() {
		if (wheelLoginButton != null) {
			wheelLoginButton.updateState();
		}

		if (wheelLayout != null) {
			// loggedOn is inherited state: logged out resets the wheel, logged in rebuilds it and
			// invalidates it so it redraws.
			if (!loggedOn) {
				wheelLayout.reset();
			}
			else {
				wheelLayout.rebuild();
				wheelLayout.invalidate();
			}
		}
	}
	
	/**
	 * Hides messages layout.
	 */
	final void hideMessages() {
		if (messagesHidden) {	                                // If messagesLayout is visible
			messagesHidden = false;                             //     Update state

			if (messagesLayout != null) {                       //     If messagesLayout is defined
				// Starts from the current bottom margin rather than from 0, so the panel slides
				// down from wherever it is, for 400 ms with acceleration.
				MarginAnimation animation = new MarginAnimation(messagesLayout,
						((ViewGroup.MarginLayoutParams)messagesLayout.getLayoutParams()).bottomMargin,
						-DimensionUtils.dpToPx(108.0F));
				animation.setDuration(400);
				animation.setInterpolator(new AccelerateInterpolator());
				messagesLayout.startAnimation(animation);
				rootView.invalidate();
			}
		}
	}

	/**
	 * Shows the messages layout.
	 */
	final void showMessages() {
		if (!messagesHidden) {	                                // If messagesLayout is not visible
			messagesHidden = true;                              //     Update state

			if (messagesLayout != null) {                          //     If messagesLayout is defined
				// Always animates from minus 108 dp to 0, easing in and out over 400 ms.
				MarginAnimation animation = new MarginAnimation(messagesLayout,
						-DimensionUtils.dpToPx(108.0F), 0);
				animation.setDuration(400);
				animation.setInterpolator(new AccelerateDecelerateInterpolator());
				messagesLayout.startAnimation(animation);
				rootView.invalidate();
			}
		}
	}

	@Override
	public void onLanguageChanged() {
		// Only records the change; the locale itself is applied in onResume.
		languageChanged = true;
	}

	protected void bindButtons() {
		// Must run after onCreate has looked up the views, or these fields are still null.
		wheelLoginButton.setOnClickListener(new LoginClickListener(this));
		infoButton.setOnClickListener(new InfoClickListener(this));
		wheelLayout.setOnWheelButtonClickListner(new WheelClickListener(this));
	}

	@Override
	public String getTitleText() {
		return "";
	}

	@Override
	public void onLogonRequested() {
		// Records a screen view for the main overview each time a logon is requested.
		Analytics.getInstance().trackScreen(Section.MAIN,
				Category.MAIN,
				Page.OVERVIEW,
				Detail.NONE);
	}

	@Override
	public void onBackPressed() {
		// Closes with the back animation pair instead of the default transition.
		finishAnimated(AnimRes.back_in,
				AnimRes.back_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.main_menu_activity);

		rootView = findViewById(IdRes.root);
		userNameView = (TextView) findViewById(IdRes.main_menu_user_name);
		companyNameView = (TextView) findViewById(IdRes.main_menu_company_name);

		wheelLayout = (WheelLayout) findViewById(IdRes.wheel);
		wheelLoginButton = (WheelLoginButton) findViewById(IdRes.wheel_logon_btn);
		infoButton = findViewById(IdRes.main_menu_info_button);
		roleSelectionButton = findViewById(IdRes.main_menu_roleselection_button);

		initMessages();
		bindButtons();

		languageReceiver = new LanguageChangeReceiver(this);
		IntentFilter filter = new IntentFilter(
				"dk.lorbelio.erhverv.mobilbank.LANGUAGE_CHANGED_ACTION");
		// Paired with the unregisterReceiver in onDestroy, so the receiver lives only as long as
		// this activity.
		registerReceiver(languageReceiver, filter);

		loadFrontPageMessages();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(languageReceiver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (this.wheelLayout != null) {
			// Stops the wheel's animations while the activity is not in the foreground.
			this.wheelLayout.stopAnimations();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// If we have changed language, update the wheel to reflect the current
		// language
		if (languageChanged) {
			languageChanged = false;

			// Sets both the default locale and the resources configuration before relabelling the
			// wheel, so strings loaded afterwards come in the new language.
			Locale locale = LocaleManager.getInstance().getLocale();
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getResources().updateConfiguration(config,
					getResources().getDisplayMetrics());
			wheelLayout.updateLabels();
		}

		// Runs with animate false so an open messages panel is closed without an animation when
		// the user is signed out.
		updateFrontPage(false);
		updateWheel();
		// A timeout is reported once: the saved pending error if there is one, else the generic
		// timed-out message; both the flag and the pending error are cleared so it is not shown
		// again.
		if (timedOut == true) {
			timedOut = false;
			if (pendingError != null) {
				errorHandler.showError(pendingError);
				pendingError = null;
			}
			else {
				errorHandler.showMessage(getString(StringIds.error_timed_out), true);
			}
		}

	}
}
