/*
 * Shared base for fragment-hosting screens. It creates each screen's dialog helpers, forces the
 * configured locale, checks login and the logoff timer on each resume, and passes multi-screen
 * flow results back through activity results. onStop turns the application-wide logoff timer on
 * when the app goes to the background. The next onResume reads that timer through BankApplication
 * and either clears it or, when it is due, restarts the session with a timeout error. A session
 * restart logs the user out and relaunches the home screen with FLAG_ACTIVITY_CLEAR_TOP.
 */
package app.base;

import android.support.v4.app.FragmentTransaction;
import app.util.AppUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import app.common.base.ErrorDialogException;
import app.currency.dialog.AlertDialogHelper;
import app.currency.dialog.AppConfig;
import app.currency.dialog.DialogManager;
import app.logging.Logger;
import app.resources.AnimationIds;
import app.core.marker.RuntimeMarker;
import app.user.UserManager;

import java.util.Locale;

public abstract class BaseFragmentActivity extends android.support.v4.app.FragmentActivity {

    public static final String TAG = "b.d.a.b.c";

    /**
     * Created in onCreate with this activity and handler, so it is null until onCreate has run.
     */
    public AlertDialogHelper flowController;
    /**
     * Only assigned in onCreate; onPause calls dismissAll on it, so subclasses must call
     * super.onCreate.
     */
    public DialogManager idleTimer;

    /**
     * Created with the activity, so the Handler binds to the looper of the thread that constructs
     * it; it is passed to the AlertDialogHelper.
     */
    public Handler handler = new Handler();

    public AlertDialogHelper getFlowController() {
        return flowController;
    }

    public DialogManager getIdleTimer() {
        return idleTimer;
    }

    /**
     * Called at the end of onResume, after the login and logoff-timer checks, unless onResume
     * returned early.
     */
    public abstract void refreshContent();

    /**
     * Passed to setTitle at the start of each onResume.
     */
    public abstract String getScreenTitle();

    /**
     * Passes true, so BankApplication.initialized is true when the home screen starts.
     */
    public void goHome() {
        launchHome(true);
    }

    /**
     * Stores the given error and restarts the session.
     *
     * @param failure - the exception
     */
    public void startSession(ErrorDialogException failure) {
        // The error is stored in the application-wide field first, so it is already set when
        // restartSession starts the home screen.
        BankApplication.sharedState = failure;
        restartSession();
    }

    /**
     * Logs the user off and returns to the home screen.
     */
    public void restartSession() {
        // Logs out first; both application flags are then set to true before goHome relaunches the
        // home screen.
        UserManager.getInstance()
                .logout(this);
        BankApplication.initialized = true;
        BankApplication.loggedIn = true;
        goHome();
    }

    public void launchHome(boolean isInitialised) {
        BankApplication.initialized = isInitialised;
        Intent intent = new Intent();
        // CLEAR_TOP finishes the screens above an existing home screen in the task instead of
        // stacking a new one on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BankApplication.instance
                .getHomeClass());
        startActivity(intent);
        overridePendingTransition(AnimationIds.hold, AnimationIds.back_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Temporary flow result
        if (resultCode == Activity.RESULT_OK && data != null
                && data.getBooleanExtra("ACTIVITY_NEW_TASK_END_FLOW", false)
                && getIntent().getBooleanExtra("ACTIVITY_NEW_TASK_FLOW", false)
                && !getIntent().getBooleanExtra("ACTIVITY_NEW_TASK_START_POINT", false)) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            // Start point now processed
            if (getIntent().getBooleanExtra("ACTIVITY_NEW_TASK_START_POINT", false)) {
                // The start-point marker is cleared after the first result, so it covers only one
                // round trip.
                getIntent().removeExtra("ACTIVITY_NEW_TASK_START_POINT");
            }
            // An END_ACTION string is handed to the deep-link router with this activity whatever
            // the result code was.
            if (data != null && data.hasExtra("ACTIVITY_NEW_TASK_END_ACTION")) {
                BankApplication.instance
                        .getDeepLinkRouter()
                        .handleUrl(data.getStringExtra("ACTIVITY_NEW_TASK_END_ACTION"), this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super.onBackPressed, so the slide animations replace the default
        // transition of the back navigation.
        overridePendingTransition(AnimationIds.slide_in_left, AnimationIds.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean clearTopFlag = false;
        boolean useAltOnBack = false;

        super.onCreate(savedInstanceState);

        if (this.getIntent() != null) {
            clearTopFlag = (this.getIntent()
                    .getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) > 0;

            Bundle b = this.getIntent()
                    .getExtras();
            if (b != null)
                useAltOnBack = b.getBoolean("USE_ALT_ONBACK", false);
        }

        flowController = new AlertDialogHelper(this, handler);
        idleTimer = new DialogManager();

        // Requests a 32-bit RGBA window surface.
        getWindow().setFormat(PixelFormat.RGBA_8888);

        //Ensure fixed locale for all screens.
        Locale locale = AppConfig.getInstance().getLocale();
        // Sets the process-wide default Locale, so it affects all later locale-dependent
        // formatting, not only this screen.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        // Runs after super.onCreate but before subclasses set their layouts, so views they inflate
        // afterwards resolve resources for the configured locale.
        getResources()
                .updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    public void onPause() {
        super.onPause();
        idleTimer.dismissAll();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The title is set before the finishing check, so a screen that is closing still gets it.
        setTitle(getScreenTitle());

        // A screen that is already finishing skips the login checks and refreshContent.
        if (isFinishing()) {
            return;
        }

        // Check to see if app has been in background at any previous point,
        // and do logon if so:
        boolean shouldLogonTimerBeEnabled = BankApplication.instance
                .isLogoffTimerActive();
        // Both timer values are read once, before any branch changes the timer, so every branch
        // below sees the state as it was on entry.
        boolean logoffTimerDue = BankApplication.instance
                .isLogoffDue();

        // First, check to see if the user needs login.
        if (requiresLogin(getClass())) {

            // Without an active user this activity is closed.
            if (UserManager.getInstance()
                    .hasActiveUser()) {
                // For a protected screen with an active user, an active timer is always switched
                // off; if it is also due, the session restarts with a timeout error.
                if (shouldLogonTimerBeEnabled) {
                    Logger.logDebug(TAG,
                            "onResume - checking LogoffTimer "
                                    + getLocalClassName());
                    if (logoffTimerDue) {
                        // startSession logs out and launches the home screen before this screen
                        // finishes; the return then skips refreshContent.
                        startSession(ErrorDialogException.timeoutError());
                        Logger.logDebug(TAG,
                                "onResume - finish() on " + getClass().getSimpleName());
                        BankApplication.instance
                                .setLogoffTimerActive(false);
                        finish();
                        return;
                    }
                    // The timer was active but not due; switching it off here means it stays off
                    // until onStop finds the app in the background again.
                    BankApplication.instance
                            .setLogoffTimerActive(false);
                }
            } else {
                Logger.logDebug(TAG, "onResume - user logged off, call finish() on "
                        + getClass().getSimpleName());
                finish();
            }
        } else {
            // An unprotected screen acts only when the timer is active and due and a user is still
            // logged in; only the home and timeout screens react, and any other screen leaves the
            // timer as it is.
            if (shouldLogonTimerBeEnabled && logoffTimerDue
                    && UserManager.getInstance()
                            .hasActiveUser()) {
                if (getClass().equals(BankApplication.instance
                        .getHomeClass())) {
                    // The home screen requests the logoff directly when
                    // detecting the timeout, and does _not_ just finish.
                    BankApplication.instance
                            .setLogoffTimerActive(false);
                    // The timer is cleared before the restart; the home screen itself keeps
                    // running and goes on to refreshContent.
                    startSession(ErrorDialogException.timeoutError());
                    Logger.logDebug(TAG,
                            "In MainMenu - disabling logoff timer (and calling logoff, just in case...)!");
                } else if (getClass().equals(BankApplication.instance
                        .getTimeoutClass())) {
                    BankApplication.instance
                            .setLogoffTimerActive(false);
                    // The timeout screen clears the timer and closes without restarting the
                    // session.
                    finish();
                    Logger.logDebug(TAG,
                            "onResume - timeout while in Login - finishing, and disabling logoff timer!!");
                }
            }
        }

        refreshContent();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Start the logoff timer when the application goes to the background.
        if (AppUtils.isAppInBackground(this)) {
            Logger.logDebug(TAG,
                    "onStop - application brought to background. Starting logoff timer!");
            // Only sets the flag; whether a logoff is due is asked later through isLogoffDue in
            // onResume.
            BankApplication.instance
                    .setLogoffTimerActive(true);
        }
    }

    /**
     * Finishes the activity and then applies the given transition.
     *
     * @param firstAnimation is the animation to start the transition
     * @param secondAnimation is coming in.
     */
    public void finishWithAnimation(int firstAnimation, int secondAnimation) {
        // Unlike onBackPressed, this finishes directly, and the given animations replace those of
        // the finish transition.
        this.finish();
        overridePendingTransition(firstAnimation, secondAnimation);
    }

    /**
     * Starts the screen with transitions, unless it requires a logged-in user
     * and UserManager has no active user.
     *
     * @param clazz of Activity to start
     * @param extras from calling Activity
     * @param slideInAnimation is the animation to start the transition
     * @param slideOutAnimation is coming in.
     */
    public boolean startScreen(Class<?> clazz, Bundle extras, int slideInAnimation,
            int slideOutAnimation) {
        // Null flags leave the intent with its default flags.
        return startScreenWithFlags(clazz, extras, null, slideInAnimation, slideOutAnimation);
    }

    public boolean startScreenWithFlags(Class<?> clazz, Bundle extras, Integer flags,
            int slideInAnimation, int slideOutAnimation) {
        final Intent intent = new Intent(getBaseContext(), clazz);
        if (flags != null) {
            intent.setFlags(flags);
        }

        if (extras != null) {
            intent.putExtras(extras);
        }

        boolean loginRequired = requiresLogin(clazz);
        boolean hasActiveUser = UserManager.getInstance()
                .hasActiveUser();
        // Example: a target class carrying RuntimeMarker while no user is active gives true here;
        // the session restarts with a timeout error, nothing is started and false is returned.
        boolean authenticationFailure = loginRequired && !hasActiveUser;

        if (authenticationFailure) {
            startSession(ErrorDialogException.timeoutError());
            return false;
        }
        startActivity(intent);
        // Only when both arguments are -1 is the default slide_in_right/slide_out_left pair used;
        // if just one is -1, both values are passed on as given.
        if ((slideInAnimation == -1) && (slideOutAnimation == -1)) {
            overridePendingTransition(AnimationIds.slide_in_right, AnimationIds.slide_out_left);
        } else {
            overridePendingTransition(slideInAnimation, slideOutAnimation);
        }
        return true;
    }

    public void showFragment(Fragment fragment) {
        // Adds the fragment over the window's content view with no tag and no back-stack entry, so
        // back is not handled by removing it.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Transition 0 means no transition animation.
        fragmentTransaction.setTransition(0);
        fragmentTransaction
                .add(android.R.id.content, fragment, null);
        // commit schedules the transaction to run later and throws if the activity state has
        // already been saved.
        fragmentTransaction.commit();
    }

    /**
     * Returns true when the given activity class is marked as requiring a logged-in user.
     */
    public boolean requiresLogin(final Class<?> invocationTarget) {
        // Only the presence of the annotation counts; none of its values are read.
        RuntimeMarker marker = invocationTarget.getAnnotation(RuntimeMarker.class);
        if (marker != null) {
            return true;
        }
        return false;
    }

    public void finishFlow(Intent intent) {
        // A null intent is replaced, so a flow can end without result data.
        if (intent == null) {
            intent = new Intent();
        }
        // The previous screen's onActivityResult checks this marker to decide whether to forward
        // the result up the flow.
        intent.putExtra("ACTIVITY_NEW_TASK_END_FLOW", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false turns off the platform search for this screen and all subclasses that do
        // not override it.
        return false;
    }
}
