package com.lorbelio.business.mobile.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import app.currency.dialog.MessageIdsBuilder;
import app.notification.inbox.NotificationInboxFragment;
import app.notification.inbox.NotificationListFragment;
import app.notifications.NotificationListItem;
import app.user.UserManager;
import com.lorbelio.business.widget.checkable.CheckableRelativeLayout;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.notification.NotificationActivity;
import com.lorbelio.business.mobile.ui.communication.notification.NotificationDetailsActivity;
import com.lorbelio.business.mobile.ui.communication.notification.NotificationSelectorActivity;
import com.lorbelio.business.mobile.ui.login.LoginActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class NotificationTest extends CommunicationTestBase {

    NotificationListFragment openInbox() throws Exception {
        logOnAnna();
        openCenter();
        click("Notifications");
        waitFor("Low balance");
        return fragment(NotificationListFragment.TAG);
    }

    static String list(String category) {
        return server("/BNS/GetNotificationList/40" + (category == null ? "" : "?Category=" + category), null);
    }

    @Test
    public void notificationsAreBrowsedByCategoryMarkedAndDeleted() throws Exception {
        openInbox();
        assertTrue(find("Payment for approval") != null && find("New device") != null);
        menu(R.id.actionbar_compat_item_sort);
        waitFor("Security");
        click("Payments");
        waitFor("Payment for approval");
        NotificationInboxFragment category = fragment(NotificationInboxFragment.TAG);
        assertNull(find("Low balance"));
        category.listView.getChildAt(1).findViewById(R.id.checkbox).performClick();
        waitFor("Mark all as read");
        click("Mark all as read");
        idleUntil(() -> !category.actionPending && list("PAY").contains("\"ReadMark\":true"), "marked read");
        menu(R.id.actionbar_compat_item_mark_all_unread);
        idleUntil(() -> list("PAY").contains("\"ReadMark\":false"), "marked unread");
        waitFor("Payment for approval");
        category.listView.getChildAt(1).findViewById(R.id.checkbox).performClick();
        click("Delete selected");
        click("Yes");
        waitFor("The notification has been deleted.");
        assertTrue(list("PAY").contains("\"NotificationList\":[]"));
        assertTrue(list(null).contains("Low balance"));
    }

    @Test
    public void aNotificationIsReadAndDeleted() throws Exception {
        NotificationListFragment inbox = openInbox();
        click("Low balance");
        waitFor("The balance of Salary account is below 0.");
        assertTrue(find("Balance") != null && top() instanceof NotificationDetailsActivity);
        top().onBackPressed();
        idleUntil(() -> top() instanceof NotificationActivity, "the inbox");
        assertTrue(((NotificationListItem) inbox.adapter.items.get(1)).readMark);
        assertTrue(list("BAL").contains("\"ReadMark\":true"));
        click("Low balance");
        waitFor("The balance of Salary account is below 0.");
        click("Delete");
        click("Yes");
        idleUntil(() -> top() instanceof NotificationActivity && find("Payment for approval") != null, "the inbox again");
        assertNull(find("Low balance"));
        assertTrue(list("BAL").contains("\"NotificationList\":[]"));
    }

    /** The push service's part: a push message arrives; then the user taps the notification it shows. */
    void tapPush(String user) {
        Bundle push = new Bundle();
        push.putString("U", user);
        push.putString("m", "A payment is waiting for your approval.");
        push.putString("mi", "N2");
        MessageIdsBuilder.getInstance().handlePushMessage(push);
        NotificationManager system = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(system).getAllNotifications().get(0).contentIntent).getSavedIntent();
        top().startActivity(tap);
        settle();
    }

    @Test
    public void aTappedPushOpensTheInboxOfItsUserOnly() throws Exception {
        logOnAnna();
        tapPush("R1");

        waitFor("Low balance");
        assertTrue(top() instanceof NotificationActivity);
        tapPush("R9");
        waitFor("This notification is for another user. Log on as that user to see it.");
        click("Cancel");
        assertTrue(UserManager.getInstance().hasActiveUser() && !(top() instanceof NotificationSelectorActivity));
    }

    @Test
    public void aTappedPushAsksForTheLogonFirst() throws Exception {
        openApp();
        tapPush("R1");
        assertTrue(top() instanceof LoginActivity);
        assertTrue(top().getIntent().getBooleanExtra("INTENT_EXTRA_FROM_NOTIFICATION", false));
    }

    @Test
    public void aNotificationDeletedElsewhereIsNotShown() throws Exception {
        openInbox();
        server("/BNS/DeleteNotifications", "{\"InputData\":{\"Notification\":[{\"MsgIdentifier\":\"N1\"}]}}");
        click("Low balance");
        waitFor("The notification no longer exists.");
    }

    @Test
    public void theDeviceIsRegisteredForPushAtLogonAndUnregisteredInAbout() throws Exception {
        logOnAnnaWithPush();
        idleUntil(() -> UserManager.getInstance().getActiveUser().isRegisteredForNotification(), "the registration");
        String device = new org.json.JSONObject(server("/stub/user/100001", null)).optString("pushDevice");
        assertFalse(device.isEmpty());
        assertEquals(app.notifications.NotificationManager.getRegistrationId(), device);
        click("About");
        CheckableRelativeLayout toggle = top().findViewById(R.id.about_notification);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        idleUntil(() -> !toggle.isChecked() && !UserManager.getInstance().getActiveUser().isWillReceiveNotifications(), "push off");
        toggle.performClick();
        idleUntil(toggle::isChecked, "push on again");
    }
}
