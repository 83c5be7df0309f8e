package app.base;

import app.util.AppUtils;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.base.ErrorDialogException;
import app.currency.dialog.ActionBarHelper;
import app.currency.dialog.AlertDialogHelper;
import app.currency.dialog.AppConfig;
import app.currency.dialog.DialogManager;
import app.logging.Logger;
import app.resources.AnimationIds;
import app.resources.DrawableResources;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.user.UserManager;
import app.core.marker.RuntimeMarker;

import com.lorbelio.business.widget.StatusLayout;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Base for screens with the custom action bar. It handles the logoff timer checks, flow result
 * chaining and the fixed app locale.
 */
public abstract class BaseActivity extends android.support.v4.app.FragmentActivity implements StatusLayout.StatusListener {

    public static final String TAG = "b.d.a.b.a";

    public final ActionBarHelper actionBarHelper;
    public AlertDialogHelper flowController;
    public DialogManager idleTimer;
    public StatusLayout statusLayout;

    /**
     * True when launched with FLAG_ACTIVITY_CLEAR_TOP, and always true after onRestart.
     */
    public boolean clearTopFlag = false;
    public boolean useAltOnBack = false;

    public BaseActivity() {
        super();
        actionBarHelper = new ActionBarHelper(this);
    }

    public Handler handler = new Handler();

    public AlertDialogHelper getFlowController() {
        return flowController;
    }

    public DialogManager getIdleTimer() {
        return idleTimer;
    }

    public abstract void refreshContent();

    public abstract String getScreenTitle();

    public void goHome() {
        launchHome(true);
    }

    /**
     * Closes a screen started without the extras it needs. Called from onCreate instead of
     * super.onCreate, so the platform part of onCreate still runs before the screen finishes.
     */
    public void handleMissingExtras() {
        super.onCreate(null);
        finish();
    }

    /**
     * Initialises the custom ActionBar and its included Views
     */
    public void setupActionBar() {

        // Now the action bar is shown and we can populate it with stuff.
        ActionBarHelper helper = getActionBarHelper();
        // Needs a window with an action bar; called from onCreate, so this runs before any
        // subclass content is set.
        ActionBar actionBar = helper.activity.getActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        View customView = ((LayoutInflater) helper.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(Layouts.actionbar_custom_layout_title, null);
        helper.titleWrapper = customView.findViewById(ViewIds.actionbar_compat_title_wrapper);
        helper.titleView = (TextView) customView.findViewById(ViewIds.actionbar_compat_title);
        helper.subtitleView = (TextView) customView.findViewById(ViewIds.actionbar_compat_subtitle);
        helper.titleArrow = (ImageView) customView.findViewById(ViewIds.actionbar_compat_title_arrow);
        actionBar.setCustomView(customView);

        // Runs after titleView is assigned; before that, setTitle does nothing.
        setTitle(getScreenTitle());

        // Add a shadow under the ActionBar (except for the home screen)
        BankApplication app = BankApplication.instance;
        // The home screen gets no shadow. It is also skipped when the application instance or home
        // class is null.
        if (app != null && app.getHomeClass() != null && !app.getHomeClass().equals(this.getClass())) {
            FrameLayout actionBarContainer = (FrameLayout) findViewById(android.R.id.content);
            actionBarContainer.setForeground(getResources().getDrawable(DrawableResources.actionbar_shadow));
            actionBarContainer.setForegroundGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);
        }
    }

    /**
     * Logs the user off and returns to the home screen.
     */
    public void restartSession() {
        // Logs out first, then sets both flags before going home.
        UserManager.getInstance().logout(this);
        BankApplication.initialized = true;
        BankApplication.loggedIn = true;
        goHome();
    }

    /**
     * Stores the given error and restarts the session.
     *
     * @param failure - the error to keep for the restarted session.
     */
    public void onDocumentReceived(ErrorDialogException failure) {
        // Stored before restartSession so it is already set when the home activity is launched.
        BankApplication.sharedState = failure;
        restartSession();
    }

    public void launchHome(boolean isInitialised) {
        BankApplication.initialized = isInitialised;
        Intent intent = new Intent();
        // Reuses an existing home instance and removes the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, BankApplication.instance.getHomeClass());
        startActivity(intent);
        overridePendingTransition(AnimationIds.hold, AnimationIds.back_out);
    }

    public void hideListViewWaitSpinner(View rootView) {
        statusLayout.hideWaitSpinner(rootView);
    }


    public void hideNoDataView(View rootView) {
        statusLayout.hideNoDataView(rootView);
    }

    public void initDataView(View rootView) {
        statusLayout = (StatusLayout) rootView.findViewById(ViewIds.data_status);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        super.onActionModeFinished(mode);

        ActionBarHelper helper = getActionBarHelper();
        // Assumes actionModeCallback was set when the action mode started.
        helper.actionModeCallback.onDestroyActionMode(helper.actionMode);
        helper.actionMode = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Temporary flow result
        if (resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("ACTIVITY_NEW_TASK_END_FLOW", false) && getIntent().getBooleanExtra("ACTIVITY_NEW_TASK_FLOW", false) && !getIntent().getBooleanExtra("ACTIVITY_NEW_TASK_START_POINT", false)) {
            setResult(Activity.RESULT_OK, data);
            finish();
        } else {
            // Start point now processed
            if (getIntent().getBooleanExtra("ACTIVITY_NEW_TASK_START_POINT", false)) {
                // Cleared so a later END_FLOW result reaching this activity is passed further up.
                getIntent().removeExtra("ACTIVITY_NEW_TASK_START_POINT");
            }
            if (data != null && data.hasExtra("ACTIVITY_NEW_TASK_END_ACTION")) {
                BankApplication.instance.getDeepLinkRouter().handleUrl(data.getStringExtra("ACTIVITY_NEW_TASK_END_ACTION"), this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(AnimationIds.slide_in_left, AnimationIds.slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.getIntent() != null) {
            clearTopFlag = (this.getIntent().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) > 0;
            Bundle b = this.getIntent().getExtras();
            if (b != null)
                useAltOnBack = b.getBoolean("USE_ALT_ONBACK", false);
        }

        // Both are created here, so onPause depends on onCreate having run.
        flowController = new AlertDialogHelper(this, handler);
        idleTimer = new DialogManager();

        // Set up the ActionBar programmatically !
        if (shouldShowActionBar())
            setupActionBar();

        //Ensure fixed locale for all screens.
        Locale locale = AppConfig.getInstance().getLocale();
        // Changes the default locale for the whole process, not just this screen.
        Locale.setDefault(locale);

        Configuration config = new Configuration();
        config.locale = locale;
        getResources()
            .updateConfiguration(config, getResources().getDisplayMetrics());
    }

    /**
     * Shows the icons of the action bar's options menu.
     */
    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        // Icons are forced visible only on a menu whose class is named MenuBuilder. A missing
        // method is only logged; any other reflection failure is rethrown.
        if (featureId == Window.FEATURE_ACTION_BAR && menu != null) {
            if (menu.getClass()
                    .getSimpleName()
                    .equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass()
                                   .getDeclaredMethod("setOptionalIconsVisible",
                                                      Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (NoSuchMethodException e) {
                    Log.e(TAG, "onMenuOpened", e);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Open dialogs are dismissed every time the screen is paused.
        idleTimer.dismissAll();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        clearTopFlag = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs even when the screen is already finishing.
        setTitle(getScreenTitle());

        if (isFinishing()) {
            return;
        }

        // Check to see if app has been in background at any previous point, and do logon if so:
        boolean shouldLogonTimerBeEnabled = BankApplication.instance
                                                           .isLogoffTimerActive();
        boolean logoffTimerDue = BankApplication.instance
                                                .isLogoffDue();

        // First, check to see if the user needs login.
        if (requiresLogin(getClass())) {

            // Without an active user this activity is closed.
            if (!UserManager.getInstance()
                            .hasActiveUser()) {
                Logger.logDebug(TAG,
                                "onResume - user logged off, call finish() on "
                                        + getClass().getSimpleName());
                finish();
            } else {
                if (shouldLogonTimerBeEnabled) {
                    Logger.logDebug(TAG,
                                    "onResume - checking LogoffTimer "
                                            + getLocalClassName());
                    if (logoffTimerDue) {
                        onDocumentReceived(ErrorDialogException.timeoutError());
                        Logger.logDebug(TAG,
                                        "onResume - finish() on "
                                                + getClass().getSimpleName());
                        BankApplication.instance
                                       .setLogoffTimerActive(false);
                        finish();
                        return;
                    }
                    BankApplication.instance
                                   .setLogoffTimerActive(false);
                }
            }
        } else {
            // Screens without login act only when the timer is active and due and a user is still
            // active. Other screens leave the timer active.
            if (shouldLogonTimerBeEnabled && logoffTimerDue && UserManager.getInstance()
                                                                          .hasActiveUser()) {
                if (getClass().equals(BankApplication.instance
                                                     .getHomeClass())) {
                    // The home screen requests the logoff directly when
                    // detecting the timeout, and does _not_ just finish.
                    BankApplication.instance
                                   .setLogoffTimerActive(false);
                    onDocumentReceived(ErrorDialogException.timeoutError());
                    Logger.logDebug(TAG,
                                    "In MainMenu - disabling logoff timer (and calling logoff, just in case...)!");
                } else if (getClass().equals(BankApplication.instance
                                                            .getTimeoutClass())) {
                    BankApplication.instance
                                   .setLogoffTimerActive(false);
                    finish();
                    Logger.logDebug(TAG,
                                    "onResume - timeout while in Login - finishing, and disabling logoff timer!!");
                }
            }
        }

        // Also runs after finish() or a session restart above.
        refreshContent();
        onUserStateChanged();
    }

    /**
     * Called at the end of every onResume, so a screen can react to a login or logout that
     * happened while it was in the background.
     */
    public void onUserStateChanged() {
    }

    @Override
    public void onStop() {
        // Suggest that the GC run each time we move away from an activity
        System.gc();

        // Start the logoff timer when the application goes to the background.
        if (AppUtils.isAppInBackground(this)) {
            Logger.logDebug(TAG,
                            "onStop - application brought to background. Starting logoff timer!");
            BankApplication.instance
                           .setLogoffTimerActive(true);
        }

        super.onStop();
    }

    /* Helpers */

    /**
     * Sets the given title string to the textView control in the custom Actionbar used.
     */
    @Override
    public void setTitle(CharSequence title) {
        // Does nothing until setupActionBar has inflated the title view.
        TextView mTitleView = getActionBarHelper().titleView;

        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Defaults to true. Screens without an action bar override this, so onCreate skips setupActionBar.
     */
    public boolean shouldShowActionBar() {
        return true;
    }

    public ActionBarHelper getActionBarHelper() {
        return actionBarHelper;
    }

    /**
     * Goes back and then applies the given transition.
     *
     * @param firstAnimation
     *            is the animation to start the transition
     * @param secondAnimation
     *            is coming in.
     */
    public void finishWithAnimation(int firstAnimation, int secondAnimation) {
        // Calls super directly, so this class's slide animation is skipped and only the given pair
        // is applied.
        super.onBackPressed();
        overridePendingTransition(firstAnimation, secondAnimation);
    }

    /**
     * Returns true when the given activity class is marked as requiring a logged-in user.
     */
    public boolean requiresLogin(final Class<?> invocationTarget) {
        // True only if the class carries RuntimeMarker.
        RuntimeMarker marker = invocationTarget.getAnnotation(RuntimeMarker.class);
        if (marker != null) {
            return true;
        }
        return false;
    }

    public void startFlowForResult(Intent intent, int requestCode) {
        // Marks this activity as the flow start point and the started one as a flow member; see
        // onActivityResult.
        getIntent().putExtra("ACTIVITY_NEW_TASK_START_POINT", true);
        intent.putExtra("ACTIVITY_NEW_TASK_FLOW", true);
        startActivityForResult(intent, requestCode);
    }

    public void startFlow(Intent intent) {
        // Request code 112 for every flow started this way.
        startFlowForResult(intent, 112);
    }

    public void finishFlow(Intent intent) {
        // A null intent is replaced, so the END_FLOW flag is always sent.
        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("ACTIVITY_NEW_TASK_END_FLOW", true);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
