/*
 * Drives the main activity's action center panel after an administrator's log-on and checks it
 * against the bank stub's own record of pending actions. Each test logs on, waits until the
 * panel's list holds a known row, then reads the header badge and the list items straight from the
 * fragment. openFromPanel scrolls to a row, taps it, checks the screen it leads to and backs out,
 * so one main activity can visit several rows in turn. The other tests change the stub's data or
 * the network between loads to check that refresh and retry read the server again.
 */
package com.lorbelio.business.mobile.ui.administration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import actioncenter.ActionCenterAction;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import app.actioncenter.ActionCenterFragment;
import bankstub.BankServer;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.communication.notification.NotificationActivity;
import com.lorbelio.business.mobile.ui.communication.securemessage.SecureMessageListActivity;
import com.lorbelio.business.mobile.ui.paymentoverview.PaymentOverviewActivity;
import java.net.URLEncoder;
import org.junit.Test;

/** The pending actions on the main menu: ActionCenterFragment in MainActivity's sliding panel. */
public class ActionCenterPanelTest extends AdministrationTestBase {

    /**
     * Returns the badge text only while the header text view is visible, otherwise null, so a
     * hidden badge compares as null and not as whatever text it last held.
     */
    String badge(MainActivity main) {
        TextView badge = (TextView) main.headerButtonText;
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : null;
    }

    /** Scrolls the panel's list to the row, taps it, checks the screen it opens and goes back to the main menu. */
    void openFromPanel(MainActivity main, String row, Class<?> screen) throws Exception {
        ActionCenterFragment panel = main.actionCenterFragment;
        // Every item is checked, including rows not on screen; non-action items are skipped by the
        // instanceof test, and if two rows share the text the later one gets the selection.
        for (int i = 0; i < panel.listView.getCount(); i++) {
            Object item = panel.listView.getItemAtPosition(i);
            if (item instanceof ActionCenterAction && ((ActionCenterAction) item).text.equals(row)) panel.listView.setSelection(i);
        }
        // Settling after the selection lets the list lay out the chosen row before click looks for
        // it by text.
        settle();
        click(row);
        waitFor(screen);
        // Backing out and then waiting for the main activity to be on top again keeps the next
        // visit from starting while the opened screen is still in front.
        top().onBackPressed();
        idleUntil(() -> top() == main, "main menu");
    }

    @Test
    public void pendingActionsOpenByThemselvesWithTheirCountAndOpenTheirScreens() throws Exception {
        MainActivity main = logOnAdministrator();
        // The expected count comes from the stub's own front-page indicator request, so the badge
        // is checked against the server; the fixed check against 6 below then pins the seed
        // itself.
        int pending = server("ActionCenterFrontPageIndicator/Y/Y").getInt("PendingActionsCount");
        // The account limit row is used as the sign that the list has loaded, and by then the
        // panel should be open without any tap.
        idleUntil(() -> find("Account limit changes") != null, "pending actions");
        assertTrue(main.actionCenterPanel.isPanelShown());
        assertEquals(String.valueOf(pending), badge(main));
        assertEquals(6, pending); // 3 payments, 2 user changes and 1 account limit change in the seed
        java.util.List<ActionCenterAction.ActionType> rows = new java.util.ArrayList<>();
        // Collects the type of every action row, skipping non-action items, so the frequency
        // checks below can catch a type listed twice.
        for (int i = 0; i < main.actionCenterFragment.listView.getCount(); i++) {
            Object item = main.actionCenterFragment.listView.getItemAtPosition(i);
            if (item instanceof ActionCenterAction) rows.add(((ActionCenterAction) item).type);
        }
        assertEquals(1, java.util.Collections.frequency(rows, ActionCenterAction.ActionType.SECURE_MESSAGE)); // each once, in Communication
        assertEquals(1, java.util.Collections.frequency(rows, ActionCenterAction.ActionType.NOTIFICATIONS_INBOX));
        // Each visit ends on the main menu, so the order of these calls matters only for
        // scrolling; the last two rows are found through their string resources.
        openFromPanel(main, "User changes", AdministrationElementListActivity.class);
        openFromPanel(main, "Payments for approval", PaymentOverviewActivity.class);
        openFromPanel(main, "Block user", AdministrationActionUserListActivity.class);
        openFromPanel(main, main.getString(R.string.communication_center_secure_message_new_messages),
                SecureMessageListActivity.class);
        openFromPanel(main, main.getString(R.string.communication_notification_new_message_plural_no_count),
                NotificationActivity.class);
    }

    @Test
    public void refreshShowsWhatTheServerHoldsNow() throws Exception {
        MainActivity main = logOnAdministrator();
        idleUntil(() -> find("Account limit changes") != null, "pending actions");
        // Another administrator approves the account limit change meanwhile.
        post(BankServer.baseUrl() + "/BHS/MobileTablet/ActionCenterApprove.aspx",
                "approve=1&data=" + URLEncoder.encode("{\"InputData\":{\"Elements\":[{\"CombinedKey\":\"ACCNR-1\"}]}}", "UTF-8"));
        // The refresh is started by calling the fragment's listener directly, with the spinner
        // already marked as refreshing.
        main.actionCenterFragment.swipeRefresh.setRefreshing(true);
        main.actionCenterFragment.refreshListener.onRefresh();
        // The approval posted above removes one of the six seeded actions, so the badge drops from
        // 6 to 5; waiting for the user changes row as well shows the list was rebuilt, not only
        // the badge.
        idleUntil(() -> "5".equals(badge(main)) && find("User changes") != null, "badge 5");
        assertNull(find("Account limit changes"));
    }

    @Test
    public void withNothingPendingThePanelStaysClosedWithoutBadge() throws Exception {
        openApp();
        // This user logs on with no agreement name and, as the checks below show, has nothing
        // pending.
        MainActivity main = logOn("200002", "1234", null);
        // With nothing pending no row appears, so the wait is on the shared ActionCenterState
        // being loaded instead.
        idleUntil(() -> actioncenter.ActionCenterState.getCurrentState() != null, "pending actions loaded");
        assertNull(badge(main));
        assertFalse(main.actionCenterPanel.isPanelShown());
    }

    @Test
    public void aFailedLoadOffersRetryWhichLoadsAgain() throws Exception {
        MainActivity main = logOnAdministrator();
        idleUntil(() -> find("User changes") != null, "pending actions");
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be put back after the offline load.
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null); // the phone goes offline
        // Refreshing with no active network makes the load fail, which brings up the retry entry
        // and drops the rows.
        main.actionCenterFragment.refreshListener.onRefresh();
        idleUntil(() -> find(main.getString(R.string.common_retry)) != null, "retry");
        assertNull(find("User changes"));
        // Restoring the saved network before tapping retry lets the retry reach the server;
        // otherwise it would fail again.
        shadowOf(network).setActiveNetworkInfo(online);
        click(main.getString(R.string.common_retry));
        idleUntil(() -> find("User changes") != null, "pending actions again");
        // A second row is checked so the whole list is known to be back, not one row.
        assertNotNull(find("Payments for approval"));
    }
}
