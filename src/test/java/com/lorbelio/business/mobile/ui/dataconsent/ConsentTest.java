/*
 * Drives the app through its consent screens: the cookie dialog on the main menu, the cookie
 * switch reached from About, the data-consent prompt during a logon, and the privacy-policy web
 * page. Each test starts with openApp. Results are read from three places: the stored answer in
 * the cookie.consent preferences, the tracking flag of the AppConfig singleton, and the server's
 * user record, which is fetched back through a stub path.
 */
package com.lorbelio.business.mobile.ui.dataconsent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import app.currency.dialog.AppConfig;
import app.user.UserManager;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.about.AboutActivity;
import com.lorbelio.business.mobile.ui.hybrid.WebScreenTest;
import com.lorbelio.business.ui.PrivacyPolicyActivity;
import java.lang.reflect.Proxy;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Consent and privacy: the main menu's cookie dialog, the cookie switch, GDPR data consent, the privacy policy. */
public class ConsentTest extends WebScreenTest {

    /**
     * Returns null while no answer is stored; after a refusal the tests expect the string "false".
     */
    private static String storedConsent() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("cookie.consent", Context.MODE_PRIVATE)
                .getString("cookie_consent_accepted", null);
    }

    /**
     * Leaving for the privacy policy and coming back still shows the dialog, so only an answer
     * dismisses it. The later pause and resume check that an answered dialog does not come back.
     */
    @Test
    public void cookieDialogReturnsUntilAnsweredAndReadMoreShowsThePrivacyPolicy() throws Exception {
        MainActivity main = openApp();
        click("Read more");
        assertTrue(top() instanceof PrivacyPolicyActivity);
        top().onBackPressed();
        settle();
        assertEquals(main, top());
        assertNotNull(find("Accept cookies"));
        click("Only necessary cookies");
        assertEquals("false", storedConsent());
        assertFalse(AppConfig.getInstance().trackingEnabled);
        // Pausing and resuming the bottom activity of the stack replays the point where the dialog
        // could be shown again; settle lets posted work run before the check.
        stack.get(0).pause().resume();
        settle();
        assertNull(find("Accept cookies"));
    }

    /**
     * Checks that the switch and the dialog write the same preference and tracking flag. The
     * switch starts checked because of the acceptance in the dialog, and one click sets both back
     * to false.
     */
    @Test
    public void cookieSwitchInAboutChangesTheAnswerGivenInTheDialog() throws Exception {
        MainActivity main = openApp();
        click("Accept cookies");
        assertTrue(AppConfig.getInstance().trackingEnabled);
        main.infoButton.performClick();
        settle();
        assertTrue(top() instanceof AboutActivity);
        tap(R.id.about_revoke_cookie_consent);
        CookieConsentActivity screen = (CookieConsentActivity) top();
        assertTrue(screen.consentSwitch.isChecked());
        screen.consentSwitch.performClick();
        assertEquals("false", storedConsent());
        assertFalse(AppConfig.getInstance().trackingEnabled);
    }

    /** Logs on to the role of the UK market (its logon goes on to the terms of use) up to the data-consent prompt. */
    private void logOnUntilDataConsent() throws Exception {
        startLogon();
        submitLogonPage("100001", "1234");
        clickWhenShown("Nordic Trading Ltd");
        click("Log on");
        showPage();
        // The role-selection page-ready event moves the flow past the bank page; idleUntil then
        // waits for the prompt's refuse button.
        fromPage("dbmobilebank://event?dbevent=pageready&type=roleselection");
        idleUntil(() -> find("I do not agree") != null, "the data-consent prompt");
    }

    /**
     * Lets stub be called inside idleUntil lambdas, which cannot throw checked exceptions; a
     * failed fetch becomes a test failure.
     */
    private static String user() {
        try {
            return stub("/stub/user/100001");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void refusedDataConsentLogsOffAndStoresNothing() throws Exception {
        openApp();
        logOnUntilDataConsent();
        click("I do not agree");
        idleUntil(() -> top() instanceof MainActivity, "the main menu");
        assertFalse(UserManager.getInstance().hasActiveUser());
        // The consent field must be missing or JSON null, so refusing sends nothing to the server.
        assertTrue(new JSONObject(user()).isNull("consent"));
    }

    @Test
    public void givenDataConsentIsStoredOnTheServer() throws Exception {
        openApp();
        logOnUntilDataConsent();
        click("I agree");
        // The user record is polled until it holds consent Y, because the store happens after the
        // click returns.
        idleUntil(() -> user().contains("\"consent\":\"Y\""), "the consent stored");
    }

    @Test
    public void privacyPolicyShowsThePageOfThePublicServerOrAnErrorWhenItFails() throws Exception {
        MainActivity main = openApp();
        main.privacyPolicyButton.performClick();
        settle();
        PrivacyPolicyActivity screen = (PrivacyPolicyActivity) top();
        // The shadow records the URL that the web view was asked to load. The page is fetched from
        // the test server instead of being rendered, which proves the URL reaches the policy text.
        String url = shadowOf(screen.webView).getLastLoadedUrl();
        assertTrue(fetch(url, null, null).contains("We process your personal data to provide our services and to meet the law."));
        WebViewClient client = shadowOf(screen.webView).getWebViewClient();
        // Calling the client by hand stands in for the page finishing its load, after which the
        // web view must be visible.
        client.onPageFinished(screen.webView, url);
        assertEquals(View.VISIBLE, screen.webView.getVisibility());
        // A dynamic proxy builds the request: getUrl returns the page's URI, every method whose
        // name starts with "is" (such as isForMainFrame) answers true, and any other method
        // returns null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { WebResourceRequest.class }, (p, m, a) -> m.getName().equals("getUrl") ? Uri.parse(url) : m.getName().startsWith("is") ? true : null);
        // A host-lookup failure is reported to the client, which must show the generic error text.
        client.onReceivedError(screen.webView, request, new WebResourceError() {
            @Override
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        assertNotNull(find("Something went wrong. Please try again later."));
    }
}
