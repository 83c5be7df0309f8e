/*
 * Shows the web logon as a dialog anchored at the top of the screen. onCreate clears all WebView
 * cookies, requires SHOW_URL, forces the OBCO logon type, lets the HybridHelper read the intent
 * and adds a HybridBrowserFragment unless one is already attached. A ten-minute logon timer runs
 * while the screen is visible: onResume posts or reposts SlowLogonRunnable through handler2,
 * onStop removes it, and sessionDeadline records when it expires. After the web logon, callbacks
 * bound to this activity use the static helpers to show a wait screen, load the session or a role,
 * or return to the login screen.
 */
package com.lorbelio.business.mobile.ui.login;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import app.util.AppUtils;
import android.support.v4.app.FragmentTransaction;
import app.base.BankApplication;
import app.base.BaseActivity;
import app.navigation.FlowType;
import app.common.base.DialogErrorType;
import app.common.base.ErrorDialogException;
import app.logon.LoginRole;
import app.logon.LoginRoleList;
import app.logon.NetworkManager;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.login.logon.LoginAsDialogCallback;
import app.login.logon.LoginCompleteCallback;
import app.login.logon.LoginDialogCloseListener;
import app.login.logon.LoginRoleLoadCallback;
import app.login.logon.LoginRoleSelectCallback;
import app.login.logon.SlowLogonRunnable;
import app.user.UserManager;
import app.user.settings.UserPreferences;
import app.currency.dialog.AlertDialogHelper;
import app.currency.dialog.SdkVersion;
import app.hybrid2.HybridBrowserFragment;
import app.hybrid2.HybridBrowserHost;
import app.hybrid2.HybridHelper;
import app.hybrid2.HybridHost;
import app.loading.LoadingFragment;
import net.rentarex.RequestResult;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.StatusLayout;

public class LoginAsDialogActivity extends BaseActivity implements HybridHost, HybridBrowserHost {

    public HybridBrowserFragment hybridFragment;
    private HybridHelper hybridHelper = new HybridHelper(this);
    /**
     * The handler is bound to the thread that constructs the activity, so timeoutTask runs on that
     * thread.
     */
    private Handler handler2 = new Handler();
    /**
     * Zero means the timer has not started yet; otherwise this holds the absolute time in
     * milliseconds at which the logon counts as slow.
     */
    private long sessionDeadline = 0;
    private Runnable timeoutTask = new SlowLogonRunnable(this);
    /**
     * Built in onCreate with handler2, so it is null before then.
     */
    public AlertDialogHelper sessionHandler;


    // ******** Session methods ********

    @Override
    public HybridHelper getSession() {
        return hybridHelper;
    }

    @Override
    public String getScreenTitle() {
        return "";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dialog exit animation replaces the default transition when Back closes the screen.
        overridePendingTransition(R.anim.hold, R.anim.default_dialog_exit);
    }

    private void openLoginScreen() {
        Bundle data = new Bundle();
        data.putBoolean("INTENT_EXTRA_START_ROLE", true);
        data.putBoolean("LOAD_DATA_ON_CREATE_VIEW", true);
        AppUtils.startActivityWithAnimation(this, LoginActivity.class, data,
                R.anim.open_in, R.anim.hold);
        finish();
    }

    @Override
    public void onNoSession() {
        NetworkManager.getInstance().handleNoSession(new LoginRoleLoadCallback(this, this));
    }

    /**
     * The role list could not be loaded after the web logon; its error is already shown, and the
     * logon page is loaded again for a new attempt.
     */
    public void onRoleLoadFailed() {
        // Guarded because the fragment field is set only in onCreate.
        if (hybridFragment != null) {
            hybridFragment.loadContent();
        }
    }


    // ******** Activity methods ********

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        app.currency.dialog.AppConfig.init();

        getWindow().getAttributes().gravity = Gravity.TOP;

        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();

        // removeAllCookies exists from Lollipop on and older releases have only removeAllCookie,
        // so the SDK level picks the call. Either way each logon starts without cookies from
        // earlier sessions.
        if (AppUtils.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
            cookieManager.removeAllCookies(null);
        } else {
            cookieManager.removeAllCookie();
        }

        setContentView(R.layout.activity_as_dialog_login);

        sessionHandler = new AlertDialogHelper(this, handler2);

        if (!getIntent().hasExtra("SHOW_URL")) {
            throw new IllegalArgumentException("Url must be provided");
        }
        // Overwrites any logon type from the caller, and comes before readIntentExtras so the
        // helper sees OBCO.
        getIntent().putExtra("WEB_LOGON_TYPE",
                HybridHelper.LogonType.OBCO.value);

        hybridHelper.readIntentExtras();

        // Looking the fragment up by tag first lets a recreated activity reuse the restored
        // fragment instead of adding a second one.
        hybridFragment = (HybridBrowserFragment) getSupportFragmentManager()
                .findFragmentByTag("HybridBrowserFragment");
        if (hybridFragment == null) {
            // The fragment is created with null arguments instead of the intent extras.
            hybridFragment = HybridBrowserFragment.newInstanceWithArgs(null);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setTransition(0);
            fragmentTransaction.add(R.id.dialog_container, hybridFragment, "HybridBrowserFragment");
            fragmentTransaction.commit();
        }

        findViewById(R.id.button_close).setOnClickListener(new LoginDialogCloseListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume posts the timer for 10 * 60000 = 600000 ms (ten minutes) and records
        // the deadline. Later resumes repost it for the remaining time. Because onStop removes the pending task, a
        // resume after the deadline shows SLOW_LOGON directly.
        if (sessionDeadline == 0) {
            handler2.postDelayed(timeoutTask, 10 * 60000);
            sessionDeadline = System.currentTimeMillis() + 10 * 60000;
        } else if (System.currentTimeMillis() > sessionDeadline) {
            onDocumentReceived(ErrorDialogException.fromErrorType(DialogErrorType.SLOW_LOGON));
        } else {
            handler2.removeCallbacks(timeoutTask);
            // Example: a first resume at time T sets the deadline to T + 600000; a resume at T +
            // 400000 reposts the task for the remaining 200000 ms.
            handler2.postDelayed(timeoutTask, sessionDeadline - System.currentTimeMillis());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        handler2.removeCallbacks(timeoutTask);
        // Unless the user chose to keep a saved user ID, the default user's preferences are
        // cleared each time the screen stops.
        UserPreferences prefs = UserManager.getInstance().getDefaultUser();
        if (!prefs.preferences.getBoolean("HAS_SAVED_USER_ID", false)) {
            prefs.clearPreferences();
        }
    }


    // ******** Tracking ********

    @Override
    public void refreshContent() {
        AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON,
                PageName.CREDENTIALS, ActionName.NONE);
    }

    @Override
    public void setSecurityResult(FlowType flowType) {
        // Only ordinals 1, 2 and 3 are tracked, as the change-password, step 1 and step 2 pages;
        // any other flow type records nothing.
        switch(flowType.ordinal()) {
            case 1:
                AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON,
                        PageName.CHANGE_PASSWORD, ActionName.NONE);
                break;
            case 2:
                AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON,
                        PageName.STEP1, ActionName.NONE);
                break;
            case 3:
                AnalyticsTracker.getInstance().trackScreen(AppArea.LOGON, SectionName.LOGON,
                        PageName.STEP2, ActionName.NONE);
                break;
        }
    }


    // ******** Hybrid browser callbacks ********

    @Override
    public void setupActionBar() {
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title passed in is ignored, and the action bar title view is blanked when present,
        // so the dialog never shows a title.
        TextView hybridTitle = getActionBarHelper().titleView;
        if (hybridTitle != null) {
            hybridTitle.setText("");
        }
    }

    @Override
    public void showMessage(String message) {
        // Posts the browser's message through NetworkManager with a LoginAsDialogCallback bound to
        // this activity; the fixed code string is passed as given.
        NetworkManager.getInstance().postData(
                new LoginAsDialogCallback(this, this),
                message, "454545");
    }


    // ******** Run on data retrieved ********

    @Override
    public void onDocumentReceived(RequestResult result) {
        AppUtils.navigateAfterLogon(this, result);
    }


    /**
     * Lets callbacks move the timer's deadline and returns the value given. Setting 0 makes the
     * next onResume start a fresh ten-minute timer; a past time makes it show SLOW_LOGON at once.
     */
    public static long setSessionDeadline(LoginAsDialogActivity ac, long sessionDeadline) {
        ac.sessionDeadline = sessionDeadline;
        return sessionDeadline;
    }

    public static void showWaitAndPost(LoginAsDialogActivity ac, final LoginRoleList roleList, final LoginRole role) {
        FragmentTransaction fragmentTransaction = ac.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(0);
        // The wait indicator is added to dialog_container on top of the browser before the role is
        // requested, so it shows while the request runs.
        fragmentTransaction.add(R.id.dialog_container,
                LoadingFragment.newInstance(ac.getString(R.string.common_waitdialog_message),
                        StatusLayout.ColorScheme.DARK), null);
        fragmentTransaction.commit();
        NetworkManager.getInstance().loadRole(new LoginRoleSelectCallback(
                ac, ac, null, true, role, roleList), role);
    }

    /**
     * Shows the same wait indicator, then starts a new session instead of loading a chosen role.
     */
    public static void showWaitAndLoad(LoginAsDialogActivity ac) {
        FragmentTransaction fragmentTransaction = ac.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(0);
        fragmentTransaction.add(R.id.dialog_container,
                LoadingFragment.newInstance(ac.getString(R.string.common_waitdialog_message),
                        StatusLayout.ColorScheme.DARK), null);
        fragmentTransaction.commit();
        NetworkManager.getInstance().initSession(new LoginCompleteCallback(ac, ac, null, true));
    }

    public static void returnToLogin(LoginAsDialogActivity ac) {
        // Static so that callbacks holding only the activity can reach the private
        // openLoginScreen.
        ac.openLoginScreen();
    }

}
