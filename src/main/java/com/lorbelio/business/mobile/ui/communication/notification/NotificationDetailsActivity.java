package com.lorbelio.business.mobile.ui.communication.notification;

import app.core.marker.RuntimeMarker;
import app.logging.Logger;
import app.notification.inbox.NotificationDetailsFragment;
import app.notifications.NotificationListItem;
import app.util.AppUtils;
import android.support.v4.app.FragmentTransaction;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.base.BaseActivity;

import com.lorbelio.business.mobile.R;

/**
 * Shows the details of a single notification
 */
@RuntimeMarker
public class NotificationDetailsActivity extends BaseActivity implements NotificationDetailsFragment.NotificationListener {

    // Fields
    public Intent resultIntent;
    /**
     * getScreenTitle dereferences notification.subject, so this field is assigned from the intent
     * before super.onCreate runs.
     */
    public NotificationListItem notification;
    public boolean fromNotification;

    @Override
    public String getScreenTitle() {
        return notification.subject;
    }

    @Override
    public void refreshContent() {
        // Left empty intentionally
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The launching intent is reused as the result data, so NOTIFICATION_LIST_POSITION goes
        // back to NotificationActivity.
        resultIntent = getIntent(); // set the return intent for use

        // Retrieve notification from intent on creation;
        boolean fromPush = resultIntent.getBooleanExtra("INTENT_EXTRA_FROM_NOTIFICATION", false);
        fromNotification = fromPush;
        notification = (NotificationListItem) resultIntent.getSerializableExtra("NOTIFICATION");
        super.onCreate(savedInstanceState);

        // If we have no initial saved instance state, we create the fragment with the specific message ID
        if (savedInstanceState == null) {
            Logger.logDebug("NotificationDetailsActivity", "savedInstanceState == null: create fragment");
            String selectedNotificationId = notification.identifier;
            Fragment detailsFragment = new NotificationDetailsFragment();
            Bundle arguments = new Bundle();
            arguments.putString("NOTIFICATION_ID", selectedNotificationId);
            detailsFragment.setArguments(arguments);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, detailsFragment, NotificationDetailsFragment.TAG);
            transaction.commit();
        } else {
            Logger.logDebug("NotificationDetailsActivity", "savedInstanceState != null: dont create fragment");
        }

        // ensure that we return -2 (no change) from the beginning here
        setResult(-2);
    }

    //==============================================================================================
    // INTERFACE IMPLEMENTATION
    //==============================================================================================

    @Override
    public void onDeleteConfirmed() {
        // if the notification gets deleted, we let the calling Activity know it by returning RESULT_OK
        setResult(RESULT_OK, resultIntent);
        // The result is set before back so that it is delivered when the activity finishes.
        onBackPressed();
    }

    /**
     * Reports a change only while the item is still unread. The caller then marks the row at the
     * returned position as read.
     */
    @Override
    public void onNotificationsChanged() {
        // if the notification is not marked read yet we let the calling Activity know it by returning 0 (RESULT_CANCELED)
        if (!notification.readMark) {
            setResult(RESULT_CANCELED, resultIntent);
        }
    }

    /**
     * When opened from a push message there is no list underneath. So NotificationActivity is
     * started with CLEAR_TOP and this activity finishes, and back lands on the inbox instead of
     * leaving the app.
     */
    @Override
    public void onBackPressed() {
        // make sure we navigate to the notification list if this Activity was opened from a Push message
        if (fromNotification) {
            AppUtils.startActivityFull(this, NotificationActivity.class,
                    null, Intent.FLAG_ACTIVITY_CLEAR_TOP, R.anim.slide_in_left, R.anim.slide_out_right);
            this.finish();
        } else {
            // do normal back otherwise
            super.onBackPressed();
        }
    }
}
