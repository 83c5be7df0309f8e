/*
 * Each test opens the app, often logs on, then opens About from the main menu's info button and
 * drives its rows by tap and click. Effects are checked in the fragment's views and flags, in app
 * singletons such as AppConfig, UserManager and ApiSession, and in the server's stored user record
 * read by user(). Two tests end the server session first, to check that a refused request logs off
 * and leaves settings unchanged. Two switch to a debug build to reach the developer rows.
 */
package com.lorbelio.business.mobile.ui.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;
import app.api.request.ApiSession;
import app.base.BankApplication;
import app.common.base.ServerConfig;
import app.currency.dialog.AppConfig;
import app.user.UserManager;
import bankstub.BankServer;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.hybrid.WebScreenTest;
import java.util.Date;
import java.util.Locale;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The About screen: version, language, push toggle, terms of use and the developer rows. */
public class AboutTest extends WebScreenTest {

    /**
     * Needs the main menu on top, or the cast fails; returns the About fragment held in the
     * activity's fragment container.
     */
    private AboutFragment openAbout() throws Exception {
        ((MainActivity) top()).infoButton.performClick();
        idleUntil(() -> top() instanceof AboutActivity, "About");
        return (AboutFragment) ((AboutActivity) top()).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static JSONObject user(String loginId) throws Exception {
        // Reads the server's stored record for the user as JSON, so tests can check what the app
        // saved there, e.g. language or pushRegistered.
        return new JSONObject(stub("/stub/user/" + loginId));
    }

    /** Ends the app's session on the server, as a server-side timeout would. */
    private static void endServerSession() throws Exception {
        // After this the server refuses the app's session, so the next request that needs it fails
        // and, as the tests check, the app logs off.
        fetch(BankServer.baseUrl() + "/BNS/Security/TerminateSession", null, null);
    }

    @Test
    public void showsVersionAndCopyright() throws Exception {
        openApp();
        openAbout();
        assertNotNull(find("Version 1.0.0"));
        assertNotNull(find("Copyright the bank. All rights reserved."));
    }

    @Test
    public void changedLanguageIsStoredOnTheServerAndTheMainMenuReloadsItsTexts() throws Exception {
        MainActivity main = openApp();
        logOn("200002", "1234", null);
        AboutFragment about = openAbout();
        // Taken before the change, so the wait below passes only once a session start at or after
        // this moment is reported.
        Date before = new Date();
        tap(R.id.about_select_language);
        click("Svenska");
        idleUntil(() -> "Svenska".contentEquals(about.currentLanguageText.getText()), "the language applied");
        assertEquals("sv", user("200002").getString("language"));
        // The main menu and About are only marked for a refresh here; the main menu applies its
        // new texts when it is shown again after Back.
        assertTrue(main.pendingLanguageUpdate);
        assertTrue(about.pendingRefresh);
        idleUntil(() -> ApiSession.instance.client.sessionStart != null && !ApiSession.instance.client.sessionStart.before(before),
                "the market session reported again");
        top().onBackPressed();
        settle();
        assertEquals(main, top());
        assertFalse(main.pendingLanguageUpdate);
        assertEquals("sv", Locale.getDefault().getLanguage());
    }

    @Test
    public void languageIsAppliedAtOnceWithoutAUserAndKeptWhenTheServerLogsOff() throws Exception {
        openApp();
        AboutFragment about = openAbout();
        tap(R.id.about_select_language);
        click("Suomi");
        // Without a user the language is applied at once, with no server round trip to wait for.
        assertEquals("Suomi", about.currentLanguageText.getText().toString());
        top().onBackPressed();
        settle();
        logOn("200002", "1234", null);
        openAbout();
        endServerSession();
        tap(R.id.about_select_language);
        click("Norsk");
        idleUntil(() -> top() instanceof MainActivity && !UserManager.getInstance().hasActiveUser(), "logged off by the server's refusal");
        assertNotNull(find("You have been logged off because of inactivity."));
        // The refused change leaves the earlier Finnish choice in place, and the server record
        // still says English because the Finnish choice was made with nobody logged on.
        assertEquals(AppConfig.Language.FINNISH, AppConfig.getInstance().language);
        assertEquals("en", user("200002").getString("language").toLowerCase());
    }

    @Test
    public void pushToggleRegistersTheDeviceAndSwitchesNotificationsOnTheServer() throws Exception {
        openApp();
        logOn("100001", "1234", "Nordic Trading ApS");
        AboutFragment about = openAbout();
        assertFalse(about.notificationToggle.isChecked());
        tap(R.id.about_notification);
        // Each tap waits for the switch to flip and then checks the server's pushRegistered flag:
        // on, off, then on again.
        idleUntil(() -> about.notificationToggle.isChecked(), "toggle on");
        assertTrue(user("100001").getBoolean("pushRegistered"));
        assertTrue(UserManager.getInstance().getActiveUser().isRegisteredForNotification());
        tap(R.id.about_notification);
        idleUntil(() -> !about.notificationToggle.isChecked(), "toggle off");
        assertFalse(user("100001").getBoolean("pushRegistered"));
        tap(R.id.about_notification);
        idleUntil(() -> about.notificationToggle.isChecked(), "toggle on again");
        assertTrue(user("100001").getBoolean("pushRegistered"));
    }

    @Test
    public void pushToggleRefusedByTheServerLogsOffAndChangesNothing() throws Exception {
        openApp();
        logOn("100001", "1234", "Nordic Trading ApS");
        openAbout();
        endServerSession();
        tap(R.id.about_notification);
        idleUntil(() -> top() instanceof MainActivity && !UserManager.getInstance().hasActiveUser(), "logged off by the server's refusal");
        assertNotNull(find("You have been logged off because of inactivity."));
        // The refused tap left the server's flag off.
        assertFalse(user("100001").getBoolean("pushRegistered"));
    }

    @Test
    public void termsOfUseShowTheMarketsTermsFromTheServer() throws Exception {
        openApp();
        // Logs on with the other role of user 100001, whose market has these terms.
        logOn("100001", "1234", "Nordic Trading Ltd");
        openAbout();
        tap(R.id.about_terms_of_use);
        WebView terms = top().findViewById(R.id.login_terms_of_use_webview);
        // The terms are loaded as data with a base URL, not from a URL, so the check reads that
        // data.
        idleUntil(() -> shadowOf(terms).getLastLoadDataWithBaseURL() != null, "the terms");
        assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data
                .contains("By using the app you accept that payments you approve are binding for the company."));
    }

    @Test
    public void choosingAServerLogsOffAndSwitchesTheEnvironment() throws Exception {
        openApp();
        logOn("200002", "1234", null);
        // debugBuild makes the developer rows of About reachable, e.g. the server choice.
        debugBuild();
        openAbout();
        // Tapping the current server, Prod, offers the environments to choose from.
        click("Prod");
        click("Demo data");
        assertEquals(ServerConfig.Environment2.DEMO_DATA, BankApplication.instance.getSessionStore().environment);
        assertTrue(BankApplication.instance.getSessionManager().demoMode);
        assertEquals("Demo data", ((TextView) top().findViewById(R.id.about_GMBVersionTextView)).getText().toString());
        // Switching the environment also ends the logged-on user.
        assertFalse(UserManager.getInstance().hasActiveUser());
    }

    @Test
    public void testPushPostsASystemNotification() throws Exception {
        openApp();
        debugBuild();
        openAbout();
        click("Notifications");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) needs at least one posted notification; with none it throws instead of failing an
        // assertion.
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Nyt abonnement, Saldoinformation", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
