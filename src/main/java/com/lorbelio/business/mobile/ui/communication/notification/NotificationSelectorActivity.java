package com.lorbelio.business.mobile.ui.communication.notification;

import app.base.BankApplication;
import app.notification.inbox.LoginRedirectListener;
import app.notification.inbox.FinishOnClickListener;
import app.user.UserManager;
import app.user.settings.UserPreferences;
import app.util.AppUtils;

import android.os.Bundle;

import app.base.BaseActivity;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.login.LoginActivity;

/**
 * The selector activity to make sure that you can only access a notification within the specific
 * user agreement boundaries
 */
public class NotificationSelectorActivity extends BaseActivity {

    @Override
    public String getScreenTitle() {
        return getString(R.string.communication_notification_title);
    }

    @Override
    public void refreshContent() {
        // Left empty intentionally
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assumes the launching intent has extras. All state is read once here, before any
        // branching.
        Bundle extras = getIntent().getExtras();
        boolean returnFromLogin = extras.getBoolean("INTENT_EXTRA_RETURN_FROM_LOGIN", false);
        boolean hasActiveUser = UserManager.getInstance().hasActiveUser();
        boolean logoffTimerActive = BankApplication.instance.isLogoffTimerActive();
        boolean logoffDue = BankApplication.instance.isLogoffDue();

        // Check if there is an active user at this point first
        if (hasActiveUser) {

            // Retrieve notification user
            String notificationUserId = extras.getString("INTENT_EXTRA_NOTIFY_USER");

            // Retrieve the saved default user ID
            UserManager manager = UserManager.getInstance();
            UserPreferences preferences = UserManager.getInstance().getActiveUser();
            String savedDefaultUserId = preferences.isUserIdSaved() ? preferences.getString("DEFAULT_USER_ID", "") : "";
            String defaultUserId = manager.decodeKey(savedDefaultUserId);

            // Retrieve selected user
            String selectedUserId = UserManager.getInstance().getActiveUser().selectedRoleId;

            // Check if the default user is the user we have to log in with
            boolean correctUser = defaultUserId.equals(notificationUserId);

            // If the default user is not the one we are checking the selected one
            if (!correctUser && selectedUserId != null) {
                correctUser = selectedUserId.equals(notificationUserId);
            }

            if (correctUser) {

                // A session whose logoff is due is not reused. The user is logged out and sent
                // through login again, carrying the notification extras.
                if( logoffTimerActive && logoffDue ) {
                    BankApplication.instance.setLogoffTimerActive(false);
                    UserManager.getInstance().logout(this); // performs logout of the user

                    // The same extras bundle is forwarded, so login still has the notification
                    // user ID.
                    extras.putBoolean("INTENT_EXTRA_FROM_NOTIFICATION", true); //signal it was from the notification
                    // Start login activity with notification user ID as intent extra
                    AppUtils.startActivityWithAnimation(this, LoginActivity.class, extras, R.anim.open_in, R.anim.open_out);
                    finish();
                } else {
                    // Start notification list for the given user ID
                    AppUtils.startActivityWithAnimation(this, NotificationActivity.class, extras, R.anim.open_in, R.anim.open_out);
                    finish();
                }
            } else if (returnFromLogin) {
                // Coming back from login still as the wrong user ends quietly, without showing the
                // warning dialog again.
                finish();
            } else {
                // Show dialog box to warn that the message is intended for a specific user
                getIdleTimer().showCustomButtonDialog(this, getSupportFragmentManager(), getString(R.string.common_info), getString(R.string.communication_notification_alert_notification_received_for_other_title), getString(R.string.common_show), getString(R.string.common_cancel), new LoginRedirectListener(this, extras), new FinishOnClickListener(this));
            }
        } else {
            // Sign user in - setting the FROM NOTIFICATION flag to true
            extras.putBoolean("INTENT_EXTRA_FROM_NOTIFICATION", true); //signal it was from the notification

            // Start login activity with notification user ID as intent extra
            AppUtils.startActivityWithAnimation(this, LoginActivity.class, extras, R.anim.open_in, R.anim.open_out);
            // With no active user there is nothing to check, so the user always goes to login,
            // flagged as coming from a notification.
            finish();
        }
    }
}
