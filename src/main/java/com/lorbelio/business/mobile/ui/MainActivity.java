/*
 * Hosts the main menu: a login wheel, info, privacy and role buttons, and an action-center panel
 * that slides in from below and holds an ActionCenterFragment. onCreate wires the views and
 * listener objects, starts a pre-logon configuration request and, if Google Play services are
 * available, starts a background service. Login changes arrive through onUserStateChanged, which
 * refreshes the role button, the action center and the wheel. The fragment reports unread counts
 * through onTypeSelected, which shows or hides the panel. The shared fields hasUnreadItems and
 * panelExpanded decide whether panel moves are animated or applied at once.
 */
package com.lorbelio.business.mobile.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import libs.bank.app.background.service.BackgroundService;
import app.base.BankApplication;
import app.base.BaseActivity;
import app.currency.dialog.AppConfig;
import app.currency.dialog.SdkVersion;
import app.common.base.ErrorDialogException;
import app.logon.BeforeLogonRequest;
import app.logon.NetworkManager;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.ui.main.listeners.CookieConsentNeutralListener;
import app.ui.main.listeners.CookieConsentPositiveListener;
import app.ui.main.listeners.CookieConsentReadMoreListener;
import app.ui.main.listeners.DelayedMenuRunnable;
import app.ui.main.listeners.OpenUrlClickListener;
import app.ui.main.listeners.InfoButtonClickListener;
import app.ui.main.listeners.InfoDialogCancelListener;
import app.ui.main.listeners.InfoDialogConfirmListener;
import app.ui.main.listeners.LogOffCancelListener;
import app.ui.main.listeners.LogOffConfirmListener;
import app.ui.main.listeners.LoginButtonClickListener;
import app.ui.main.listeners.LoginStateCallback;
import app.ui.main.listeners.MainPostLoadTask;
import app.ui.main.listeners.OpenRoleSelectionListener;
import app.ui.main.listeners.PanelHideAnimationListener;
import app.ui.main.listeners.PanelShowAnimationListener;
import app.ui.main.listeners.PanelSlideListener;
import app.ui.main.listeners.PrivacyButtonClickListener;
import app.ui.main.listeners.ScanPermissionCallback;
import app.ui.main.listeners.WheelClickListener;
import app.actioncenter.ActionCenterFragment;
import app.ui.about.listeners.LanguageChangedReceiver;
import app.user.UserManager;
import app.logging.Logger;
import com.google.android.gms.common.GooglePlayServicesUtil;
import app.util3.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.widget.slidingpanel.ActionCenterSlidingPanel;
import com.lorbelio.business.mobile.widget.wheel.WheelLayout;
import com.lorbelio.business.mobile.widget.wheel.WheelLoginButton;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Activity to show the main menu.
 */
public class MainActivity extends BaseActivity implements
        ActionCenterFragment.ActionCenterListener, LanguageChangedReceiver.LanguageChangeListener
{
    /**
     * Tag passed to the Logger calls in this class.
     */
    public static final String LOG_TAG = MainActivity.class.getName();

    /**
     * Offset in pixels (50 dp) by which the sliding panel content is moved while it animates in or out.
     */
    public static final int PANEL_OFFSET_PX = AppUtils.dpToPx(50f);

    /**
     * View references are looked up in onCreate. They stay null if onCreate finished early because
     * the activity was not the task root and nobody was logged in.
     */
    public WheelLayout wheelLayout;
    public WheelLoginButton wheelLoginButton;

    public LanguageChangedReceiver languageChangeReceiver;
    /**
     * Set by onLanguageChanged and consumed in onResume, so a locale change is applied only when
     * the activity is back in the foreground.
     */
    public boolean pendingLanguageUpdate = false;

    public ActionCenterFragment actionCenterFragment;
    public ActionCenterSlidingPanel actionCenterPanel;
    public View slidingPanelContent;
    public View headerButtonText;

    public View infoButton;
    public View privacyPolicyButton;
    public View roleSelectionButton;

    /**
     * True when onTypeSelected last reported a count above zero; updateActionCenterFragment uses
     * it to decide whether to bring the panel up.
     */
    public boolean hasUnreadItems = false;
    /**
     * Tracks whether the panel content and buttons sit in their shown positions; show and hide
     * flip it only on their animated paths.
     */
    public boolean panelExpanded = false;

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.MAIN, PageName.OVERVIEW, ActionName.NONE);
    }

    public void hideActionCenter() {
        // While the panel is shown, the fragment is removed first. commitAllowingStateLoss lets
        // this run even after the activity state was saved, where a plain commit would throw.
        if (actionCenterPanel.isPanelShown()) {
            ActionCenterFragment fragment =
                (ActionCenterFragment)getSupportFragmentManager().findFragmentByTag(ActionCenterFragment.TAG);
            // Skips removal while finishing or when the fragment is no longer attached, so a
            // removal transaction is only built for a live fragment.
            if (fragment != null && !isFinishing() && fragment.isAdded() && !fragment.isDetached()) {
                FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
                fragTrans.remove(fragment).setTransition(FragmentTransaction.TRANSIT_NONE).commitAllowingStateLoss();
            }

            // Animated path: the content fades out while sliding down by PANEL_OFFSET_PX over 400
            // ms, and the info and role buttons drop from above the panel back to 0. hidePanel is
            // not called directly here; PanelHideAnimationListener is the one notified when the
            // animation ends.
            if (panelExpanded) {
                Interpolator easeOutCubic = new AccelerateDecelerateInterpolator();
                slidingPanelContent.setTranslationY(0);
                slidingPanelContent.animate()
                    .alpha(0)
                    .translationY(PANEL_OFFSET_PX)
                    .setDuration(400)
                    .setInterpolator(easeOutCubic)
                    .setListener(new PanelHideAnimationListener(this))
                    .start();
                // The dimension is negated because a negative translationY moves a view upward,
                // which places the buttons above the panel.
                int position = -getResources().getDimensionPixelSize(R.dimen.position_above_actioncenter);
                animateTranslationY(infoButton, easeOutCubic, position, 0);
                animateTranslationY(roleSelectionButton, easeOutCubic, position, 0);
                panelExpanded = false;
            } else {
                actionCenterPanel.hidePanel();
                slidingPanelContent.setAlpha(0);
                slidingPanelContent.setTranslationY(PANEL_OFFSET_PX);
                roleSelectionButton.setTranslationY(0);
                infoButton.setTranslationY(0);
            }
        } else {
            // Calls hidePanel even when isPanelShown reports false, which keeps the panel itself
            // hidden.
            actionCenterPanel.hidePanel();
        }
    }

    public void bindClickListeners() {
        infoButton.setOnClickListener(new InfoButtonClickListener(this));
        privacyPolicyButton.setOnClickListener(new PrivacyButtonClickListener(this));
        wheelLoginButton.setOnClickListener(new LoginButtonClickListener(this));
        wheelLayout.setOnWheelButtonClickListner(new WheelClickListener(this));
    }

    public void showActionCenter() {
        // Mirror of hideActionCenter: the content starts 50 dp low and transparent, then rises and
        // fades in over 400 ms while the buttons move up above the panel.
        if (!actionCenterPanel.isPanelShown()) {
            actionCenterPanel.showPanel();
            if (!panelExpanded) {
                Interpolator easeInCubic = new AccelerateDecelerateInterpolator();
                slidingPanelContent.setTranslationY(PANEL_OFFSET_PX);
                slidingPanelContent.setAlpha(0);
                slidingPanelContent.animate()
                    .alpha(1)
                    .translationY(0)
                    .setDuration(400)
                    .setInterpolator(easeInCubic)
                    .setListener(new PanelShowAnimationListener(this))
                    .start();
                int position = -getResources().getDimensionPixelSize(R.dimen.position_above_actioncenter);
                animateTranslationY(roleSelectionButton, easeInCubic, 0, position);
                animateTranslationY(infoButton, easeInCubic, 0, position);
                panelExpanded = true;
            } else {
                slidingPanelContent.setAlpha(1);
                slidingPanelContent.setTranslationY(0);
                int position = -getResources().getDimensionPixelSize(R.dimen.position_above_actioncenter);
                roleSelectionButton.setTranslationY(position);
                infoButton.setTranslationY(position);
            }
        }
    }

    /**
     * Starts the user manager's logout call with a LoginStateCallback, then refreshes every
     * login-dependent part of the screen. wheelLoginButton is null-checked but wheelLayout is not,
     * so this must only run after onCreate completed.
     */
    public void refreshLoginState() {
        UserManager.getInstance().logoutWithCallback(this, new LoginStateCallback(this, this));
        if (wheelLoginButton != null) {
            wheelLoginButton.updateDrawableAndText();
        }
        wheelLayout.toggleLoginState();
        updateRoleSelectionButton();
        updateActionCenterFragment();
    }

    /**
     * Three cases. With no active user, DelayedMenuRunnable is posted after 100 ms. A user with no
     * unread items gets the fragment added or its front page reloaded. A user with unread items
     * gets the same, plus the panel brought up.
     */
    public final void updateActionCenterFragment() {
        if (actionCenterPanel != null) {
            if (!UserManager.getInstance().hasActiveUser()) {
                actionCenterPanel.postDelayed(new DelayedMenuRunnable(this), 100);
            } else if (!hasUnreadItems) {
                // Reuses the fragment found by tag, so repeated calls never add a second copy; a
                // new one is attached to the panel wrapper only when none exists.
                actionCenterFragment = (ActionCenterFragment)
                        getSupportFragmentManager().findFragmentByTag(ActionCenterFragment.TAG);
                if (actionCenterFragment == null) {
                    actionCenterFragment = new ActionCenterFragment();
                    FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
                    fragTrans.add(R.id.main_menu_action_center_sliding_panel_wrapper,
                        actionCenterFragment,
                        ActionCenterFragment.TAG).setTransition(FragmentTransaction.TRANSIT_NONE).commitAllowingStateLoss();
                } else {
                    actionCenterFragment.loadFrontPage(false);
                }
            } else {
                actionCenterFragment = (ActionCenterFragment)
                        getSupportFragmentManager().findFragmentByTag(ActionCenterFragment.TAG);
                if (actionCenterFragment == null) {
                    actionCenterFragment = new ActionCenterFragment();
                    FragmentTransaction fragTrans = getSupportFragmentManager().beginTransaction();
                    fragTrans.add(R.id.main_menu_action_center_sliding_panel_wrapper,
                            actionCenterFragment,
                            ActionCenterFragment.TAG).setTransition(FragmentTransaction.TRANSIT_NONE).commitAllowingStateLoss();
                } else {
                    actionCenterFragment.loadFrontPage(false);
                }
                // BankApplication.initialized acts as a one-shot flag. The first call after it is
                // set opens the panel at once and clears it; later calls defer to MainPostLoadTask
                // after 500 ms.
                if(BankApplication.initialized) {
                    showActionCenter();
                    BankApplication.initialized = false;
                    // The panel is refreshed only when it ended up both shown and expanded.
                    if (actionCenterPanel.isPanelShown() && actionCenterPanel.isPanelExpanded()) {
                        actionCenterPanel.refreshPanel();
                    }
                } else {
                    actionCenterPanel.postDelayed(new MainPostLoadTask(this), 500);
                }
            }
        }
    }

    public final void resetLoginButton() {
        if (wheelLoginButton != null) {
            wheelLoginButton.updateDrawableAndText();
        }
    }

    public final void updateRoleSelectionButton() {
        // The button appears only for an active user who has selected a role and has at least two
        // login roles; one role gives size 1, so the button stays GONE, disabled and without a
        // listener. The || chain short-circuits, so getActiveUser is reached only after
        // hasActiveUser returned true.
        if (!UserManager.getInstance().hasActiveUser() || !UserManager.getInstance().getActiveUser().roleSelected
                || UserManager.getInstance().getActiveUser().loginRoles.roles.size() <= 1) {
            roleSelectionButton.setVisibility(View.GONE);
            roleSelectionButton.setEnabled(false);
            roleSelectionButton.setOnClickListener(null);
        } else {
            OpenRoleSelectionListener listener = new OpenRoleSelectionListener(this);
            roleSelectionButton.setVisibility(View.VISIBLE);
            roleSelectionButton.setEnabled(true);
            roleSelectionButton.setOnClickListener(listener);
        }
    }

    @Override
    public String getScreenTitle() {
        return "";
    }

    @Override
    public void setupActionBar() {
    }

    @Override
    public void onBackPressed() {
        // With a user logged in, back first collapses an expanded panel and otherwise asks to
        // confirm logging off. Without a user it closes the activity with the back animation.
        if (UserManager.getInstance().hasActiveUser()) {
            if (actionCenterPanel != null && actionCenterPanel.isPanelExpanded()) {
                actionCenterPanel.collapsePanel();
            } else {
                getIdleTimer().showCustomButtonDialog(this, getSupportFragmentManager(),
                        getString(R.string.log_off_dialog_title), getString(R.string.log_off_dialog_message),
                        getString(R.string.common_yes), getString(R.string.common_no), new LogOffConfirmListener(this),
                        new LogOffCancelListener(this));
            }
        } else {
            finishWithAnimation(R.anim.back_in, R.anim.back_out);
        }
    }

    public SharedPreferences cookiePrefs = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Private preferences file holding the cookie-consent answer that onResume checks.
        cookiePrefs = getSharedPreferences("cookie.consent", Context.MODE_PRIVATE);

        if (SdkVersion.isTpa()) {
            Logger.logDebug(LOG_TAG, "We are using TPA now.");
        }

        // An instance opened above the task root closes itself when nobody is logged in. Returning
        // here skips the layout, views and receiver registration, which the null checks in
        // onDestroy and onPause allow for.
        if (!isTaskRoot()) {
            if (!BankApplication.loggedIn) {
                this.finish();
                return;
            }
        }

        setContentView(R.layout.main_menu_activity);

        wheelLayout = (WheelLayout) findViewById(R.id.wheel);
        wheelLoginButton = (WheelLoginButton) findViewById(R.id.wheel_logon_btn);
        infoButton = findViewById(R.id.main_menu_info_button);
        privacyPolicyButton = findViewById(R.id.main_privacy_policy_button);
        roleSelectionButton = findViewById(R.id.main_menu_roleselection_button);

        actionCenterPanel = (ActionCenterSlidingPanel) findViewById(R.id.main_menu_action_center_sliding_panel);
        // Only the header button acts as the drag handle, so touches on the panel content are not
        // taken as drags.
        actionCenterPanel.setDragView(findViewById(R.id.main_menu_action_center_sliding_panel_header_button));
        actionCenterPanel.setPanelSlideListener(new PanelSlideListener(this));

        slidingPanelContent = findViewById(R.id.main_menu_action_center_sliding_panel_content);
        headerButtonText = slidingPanelContent
                .findViewById(R.id.main_menu_action_center_sliding_panel_header_button_text);

        // Listeners are bound only after every view field above is assigned, because
        // bindClickListeners dereferences them.
        bindClickListeners();

        languageChangeReceiver = new LanguageChangedReceiver(this);
        IntentFilter iFilter = new IntentFilter("com.lorbelio.business.LANGUAGE_CHANGED_ACTION");
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(languageChangeReceiver, iFilter);

        // Replace any pending configuration request with a fresh pre-logon configuration load
        NetworkManager sessionManager = NetworkManager.getInstance();
        ScanPermissionCallback callback = new ScanPermissionCallback(this, this, null, null, true);
        sessionManager.cancelRequest(sessionManager.configurationTask);
        sessionManager.configurationTask = new BeforeLogonRequest(sessionManager, callback);
        sessionManager.configurationTask.execute(new String[] { "ConfigurationElementsBeforeLogon" });

        boolean servicesAvailable = false;
        // A result of 0 is ConnectionResult.SUCCESS. A user-recoverable error shows the Play
        // services resolution dialog with request code 9000 and keeps the activity; any other
        // error finishes it.
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != 0) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                GooglePlayServicesUtil.getErrorDialog(resultCode, this, 9000).show();
            } else {
                Logger.logInfo(LOG_TAG, "This device is not supported.");
                finish();
            }
        } else {
            servicesAvailable = true;
        }

        // The background service starts only after Play services reported success, so it is
        // skipped both after a recoverable error and on unsupported devices.
        if (servicesAvailable) {
            startService(new Intent(this, BackgroundService.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early before registering the receiver.
        if (languageChangeReceiver != null) {
            unregisterReceiver(languageChangeReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the wheel's spin while the activity is not in the foreground.
        if (wheelLayout != null) {
            wheelLayout.stopSpin();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shown once per user: the informed flag is set before the dialog appears, so a later
        // resume does not repeat it whichever button is chosen.
        if (BankApplication.instance.isTablet() && UserManager.getInstance().hasActiveUser() && !UserManager.getInstance().getActiveUser().isInformedOfTabletBusiness()) {
            UserManager.getInstance().getActiveUser().setInformedOfTabletBusiness(true);
            getIdleTimer().showCustomButtonDialog(this,
                    getSupportFragmentManager(),
                    getString(R.string.information_about_tablet_business_title),
                    getString(R.string.information_about_tablet_business_android_message),
                    getString(R.string.common_yes),
                    getString(R.string.common_no),
                    new InfoDialogConfirmListener(this),
                    new InfoDialogCancelListener(this));
        }

        // The literal "null" is the default for a missing key, so the dialog reappears on every
        // resume until a listener stores another value. It cannot be dismissed by touching outside
        // or by pressing back.
        if (cookiePrefs.getString("cookie_consent_accepted", "null").equals("null")) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setCancelable(false);
            alertDialog.setTitle(getText(R.string.gdpr_popup_title).toString());
            alertDialog.setMessage(getText(R.string.cookie_consent_message));

            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getText(R.string.cookie_consent_yes), new CookieConsentPositiveListener(this));
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getText(R.string.cookie_consent_no), new CookieConsentNeutralListener(this));
            alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, getText(R.string.readmore), new CookieConsentReadMoreListener(this));
            alertDialog.show();
        }

        // Deferred locale switch: sets the JVM default locale and the resources configuration from
        // AppConfig. It then reloads the wheel bitmaps, the panel title and the action-center list
        // so their text is rebuilt in the new language.
        if (pendingLanguageUpdate) {
            pendingLanguageUpdate = false;
            Locale locale = AppConfig.getInstance().getLocale();
            Locale.setDefault(locale);
            Configuration conf = new Configuration();
            conf.locale = locale;
            getResources().updateConfiguration(conf, getResources().getDisplayMetrics());
            wheelLayout.reloadBitmaps();
            if (slidingPanelContent != null) {
                TextView panelTitle = (TextView) slidingPanelContent.findViewById(R.id.main_menu_action_center_sliding_panel_title);
                if (panelTitle != null) {
                    panelTitle.setText(R.string.action_center_new_activity_title);
                }
            }
            ActionCenterFragment fragment =
                    (ActionCenterFragment)getSupportFragmentManager().findFragmentByTag(ActionCenterFragment.TAG);
            if (fragment != null) {
                fragment.resetList();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUserStateChanged()
    {
        SessionRefresher.refresh();
        UserManager.LoginState loginState = UserManager.getInstance().getLoginState();
        // New log-in and log-out states are consumed here. The action-center list is reset and the
        // state moves to its settled value, so a second call does not reset the list again.
        if (loginState == UserManager.LoginState.NEW_USER_LOG_IN) {
            ActionCenterFragment fragment =
                    (ActionCenterFragment)getSupportFragmentManager().findFragmentByTag(ActionCenterFragment.TAG);
            if (fragment != null) {
                fragment.resetList();
            }
            UserManager.getInstance().setLoginState(UserManager.LoginState.USER_LOGGED_IN);
        } else if (loginState == UserManager.LoginState.USER_LOG_OUT) {
            ActionCenterFragment fragment =
                    (ActionCenterFragment)getSupportFragmentManager().findFragmentByTag(ActionCenterFragment.TAG);
            if (fragment != null) {
                fragment.resetList();
            }
            UserManager.getInstance().setLoginState(UserManager.LoginState.USER_NOT_LOGGED_IN);
        } else {
            loginState = UserManager.LoginState.USER_LOGGED_IN;
        }
        updateRoleSelectionButton();
        updateActionCenterFragment();
        resetLoginButton();
        if (wheelLayout != null) {
            // clearTopFlag comes from the base activity. When it is false the wheel plays its
            // login animation; otherwise the wheel switches state and redraws immediately.
            if (!clearTopFlag) {
                wheelLayout.playLoginAnimation();
            } else {
                wheelLayout.toggleLoginState();
                wheelLayout.invalidate();
            }
        }

        // loggedIn is cleared at once so the dialogs below appear a single time. If the
        // sharedState reason is JSON holding OutputData.AppLink, a dialog offers that link; any
        // parse failure leaves appLink null and the generic error dialog is shown instead.
        if (BankApplication.isLoggedIn()) {
            BankApplication.loggedIn = false;

            if (BankApplication.sharedState != null) {
                String appLink = null;
                try {
                    appLink = AppUtils.getTrimmedString(AppUtils.getJsonObject(new JSONObject(
                            BankApplication.sharedState.reason), "OutputData"), "AppLink");
                } catch (Exception ignore) {}

                if (appLink != null) {
                    getIdleTimer().showCustomButtonDialog(this, getSupportFragmentManager(),
                            getString(R.string.unsupported_app_alert_header),
                            BankApplication.sharedState.body,
                            getString(R.string.download_newest_version_button), getString(R.string.button_cancel),
                            new OpenUrlClickListener(this, appLink), null);
                } else {
                    flowController.showErrorException(BankApplication.sharedState);
                }
                // Cleared after display so the same state is not shown again.
                BankApplication.sharedState = null;
            } else {
                // When isLoggedIn reported true with no shared state, the user sees the timeout
                // error.
                flowController.showErrorException(ErrorDialogException.timeoutError());
            }
        }
    }

    /**
     * Places the view at start immediately, then animates it to end over 400 ms. That is the same
     * duration as the panel content, so buttons and panel move together.
     */
    public final void animateTranslationY(final View view, final Interpolator interpolator, float start, float end) {
        view.setTranslationY(start);
        view.animate().translationY(end).setDuration(400).setInterpolator(interpolator).start();
    }

    /**
     * Counts above 50 display as "50+": 73 shows "50+" and 12 shows "12".
     */
    @Override
    public void onTypeSelected(int amount) {
        ((TextView) headerButtonText).setText(amount > 50 ? "50+" : String.valueOf(amount));
        // A count of 0 hides the badge with INVISIBLE, which keeps its layout space, and closes
        // the panel; any positive count opens it.
        hasUnreadItems = amount > 0;
        headerButtonText.setVisibility(hasUnreadItems ? View.VISIBLE : View.INVISIBLE);

        if (hasUnreadItems) {
            showActionCenter();
        } else {
            hideActionCenter();
        }
    }

    @Override
    public void onLanguageChanged() {
        // Only marks the change; onResume applies it.
        pendingLanguageUpdate = true;
    }
}
