/*
 * Drives logon through AppTest's helpers: open the app, start logon, submit the web logon page,
 * then answer the native screens that follow. Each screen is awaited with idleUntil. Results are
 * checked in the app, through UserManager's active user and the main menu's views, and on the
 * server, through serverGet answers whose text starts with the HTTP status. Covers one- and
 * two-role users, the info message and data consent, terms of use, a newer release, and a logon
 * whose token does not match its session.
 */
package com.lorbelio.business.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import app.base.BankApplication;
import app.hybrid2.LoginCompleteJsHandler;
import app.logon.AfterLogonWrapper;
import app.user.UserManager;
import app.user.settings.Market;
import app.user.settings.UserPreferences;
import bankstub.BankServer;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.login.LoginActivity;
import org.json.JSONObject;
import org.junit.Test;
import testsupport.AppTest;

/** Logon through the web page, the role choice and the logon prompts. */
public class LogonTest extends AppTest {

    @Test
    public void logsOnWithTheOnlyRole() throws Exception {
        openApp();
        // A null role name is for a user with a single role, where no role choice is shown.
        MainActivity main = logOn("200002", "1234", null);
        UserPreferences user = UserManager.getInstance().getActiveUser();
        assertEquals("Bo Hansen", user.getUserName());
        assertEquals(Market.DK, user.market);
        assertEquals("Log off", main.wheelLoginButton.getText().toString());
        assertEquals(View.GONE, main.roleSelectionButton.getVisibility());
        // serverGet answers begin with the status, so "200 " means the server session is live,
        // against the "401 " checked after log off.
        assertTrue(serverGet("/BNS/RoleList").startsWith("200 "));
    }

    @Test
    public void aFinnishAgreementStoresAnEmptyDefaultUserName() throws Exception {
        openApp();
        logOn("200002", "1234", null);
        assertEquals("Bo Hansen", UserManager.getInstance().getActiveUser().getString("DEFAULT_USER_NAME", null));
        // substring(4) drops the status prefix such as "200 ", leaving the JSON body; switching
        // the affiliation to FI then builds the preferences of a Finnish agreement without logging
        // on again.
        String answer = serverGet("/BNS/ConfigurationElementsAfterLogon").substring(4).replace("\"AgreementAffiliation\":\"DK\"", "\"AgreementAffiliation\":\"FI\"");
        UserPreferences user = new UserPreferences(BankApplication.instance, AfterLogonWrapper.fromJson(new JSONObject(answer)));
        assertEquals(Market.FI, user.market);
        // For the Finnish agreement the default user name is stored as an empty string, whereas
        // the Danish logon above stores the user's name.
        assertEquals("", user.getString("DEFAULT_USER_NAME", null));
    }

    @Test
    public void choosesARoleWhenThereAreTwo() throws Exception {
        openApp();
        MainActivity main = logOn("100001", "1234", "Nordic Trading ApS");
        // The role chosen by its name on screen is kept by its id.
        assertEquals("R1", UserManager.getInstance().getActiveUser().selectedRoleId);
        assertEquals(View.VISIBLE, main.roleSelectionButton.getVisibility());
        assertTrue(serverGet("/BNS/ConfigurationElementsAfterLogon").contains("\"CompanyName\":\"Nordic Trading ApS\""));
    }

    @Test
    public void showsTheInfoMessageThenAsksForDataConsent() throws Exception {
        openApp();
        startLogon();
        submitLogonPage("200002", "1234");
        idleUntil(() -> top() instanceof LoginActivity && find("Next") != null, "the info message");
        WebView page = top().findViewById(R.id.login_info_message_webview);
        // The web view's last loaded URL becomes a server path once the base URL is removed, and
        // that page is fetched again to check its content.
        assertTrue(serverGet(shadowOf(page).getLastLoadedUrl().replace(BankServer.baseUrl(), "")).contains("New payment limits"));
        click("Next");
        // Before the user answers, the consent service still returns SQLCODE 100.
        assertTrue(serverGet("/BNS/ViewDataConsentService").contains("\"SQLCODE\":\"100\""));
        clickWhenShown("I agree");
        idleUntil(() -> top() instanceof MainActivity && UserManager.getInstance().hasActiveUser(), "the main menu");
        // The consent reaches the server only after the main menu appears, so the test settles up
        // to 100 times until the server reports CONSENT Y.
        for (int i = 0; i < 100 && !serverGet("/BNS/ViewDataConsentService").contains("\"CONSENT\":\"Y\""); i++) settle();
        assertTrue(serverGet("/BNS/ViewDataConsentService").contains("\"CONSENT\":\"Y\""));
    }

    @Test
    public void showsTheMarketsTermsOfUse() throws Exception {
        openApp();
        startLogon();
        submitLogonPage("100001", "1234");
        // User 100001 has two roles; this picks the other one, whose market brings the terms of
        // use.
        clickWhenShown("Nordic Trading Ltd");
        click("Log on");
        showPage();
        // The page-ready event is sent in the same callback URL form the web page itself uses.
        fromPage("dbmobilebank://event?dbevent=pageready&type=roleselection");
        // The OK button counts only once it is enabled, not merely shown.
        idleUntil(() -> find("OK") != null && find("OK").isEnabled(), "the terms of use");
        WebView terms = top().findViewById(R.id.login_terms_of_use_webview);
        assertTrue(shadowOf(terms).getLastLoadDataWithBaseURL().data.contains("payments you approve are binding"));
        click("I agree");
        click("OK");
        // Answering No to the prompt after the terms still records that the user was asked about
        // notifications, as the last assertion checks.
        clickWhenShown("No");
        idleUntil(() -> top() instanceof MainActivity, "the main menu");
        assertTrue(UserManager.getInstance().getActiveUser().hasShownTermsOfUse());
        assertTrue(UserManager.getInstance().getActiveUser().isAskedToReceiveNotifications());
    }

    @Test
    public void anOutdatedAppIsOfferedTheNewestVersion() throws Exception {
        openApp();
        BankServer.release("1.0.1"); // newer than the app's release_info
        startLogon();
        submitLogonPage("200002", "1234");
        idleUntil(() -> top() instanceof MainActivity && find("Download") != null, "the download offer");
        click("Download");
        // Download starts an activity whose data string is the app's store page, read from the
        // next started intent.
        assertEquals("https://play.google.com/store/apps/details?id=com.lorbelio.business.mobile", shadowOf(top()).getNextStartedActivity().getDataString());
    }

    @Test
    public void anExpiredLogonPageEndsOnTheMainMenuLoggedOff() throws Exception {
        openApp();
        startLogon();
        // Two logons for one user: the token of the first is sent together with the session values
        // of the second, so the token and the session do not belong together.
        BankServer.WebLogon expired = BankServer.webLogon("100001", "1234");
        BankServer.WebLogon page = BankServer.webLogon("100001", "1234");
        CookieManager.getInstance().setCookie(BankApplication.instance.getSessionStore().getPrivateAppsServerUrl(), "NSSID=" + page.nssid);
        fromPage(page.callbackUrl);
        ((LoginCompleteJsHandler) shadowOf(webFragment().webView).getJavascriptInterface(LoginCompleteJsHandler.jsInterfaceName))
                .onLoginCompleteDataReceived(expired.token, page.wses, page.waft);
        // The mismatch lands on the main menu with nobody logged on and the server refusing the
        // session.
        idleUntil(() -> top() instanceof MainActivity, "the main menu");
        assertFalse(UserManager.getInstance().hasActiveUser());
        assertEquals("Log on", ((MainActivity) top()).wheelLoginButton.getText().toString());
        assertTrue(serverGet("/BNS/RoleList").startsWith("401 "));
    }
}
