/*
 * Exercises the hybrid web screens by standing in for the web view. Pages are fetched from the
 * test server, their links and onload targets are cut out of the HTML, and those targets are
 * handed back to the app's web client as if the page had navigated. Most tests start at a test
 * page opened from About in a debug build. The signing tests add a logon, a step-up dialog and a
 * check of the signatures the server stored. Stack sizes and top activities after each step show
 * how new-task flows open and close.
 */
package com.lorbelio.business.mobile.ui.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import app.hybrid2.BrowserFragment;
import app.hybrid2.DocumentFragment;
import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.about.AboutActivity;
import com.lorbelio.business.mobile.ui.communication.CommunicationActivity;
import com.lorbelio.business.mobile.ui.login.StepUpAsDialogActivity;
import com.lorbelio.business.mobile.ui.markets.MarketsActivity;
import com.lorbelio.business.mobile.ui.sign.SignConfirmationActivity;
import org.junit.Test;

/** The hybrid screens: bank pages and their in-flow links, new-task flows, hybrid signing with step-up, documents. */
public class HybridScreensTest extends WebScreenTest {

    /** About's full-screen hybrid test page (About opened from the main menu): its HTML fetched, reported loaded and ready. */
    private String openTestPage() throws Exception {
        // The debug flag is set before About opens, so that About offers its developer rows, the
        // test page among them.
        debugBuild();
        // The info button is tapped only from the main menu; from any other screen the helper just
        // waits for About to be on top.
        if (top() instanceof MainActivity) ((MainActivity) top()).infoButton.performClick();
        idleUntil(() -> top() instanceof AboutActivity, "About");
        click("Hybrid test page");
        BrowserFragment f = browser();
        // The web view never renders here, so the loaded URL is fetched directly, the page end is
        // reported by hand, and the onload target is followed as the page's script would.
        String url = shadowOf(f.webView).getLastLoadedUrl();
        String html = fetch(url, null, null);
        f.webClient.onPageFinished(f.webView, url);
        follow(onload(html));
        return html;
    }

    /**
     * Searches the top activity's support fragments, so the top must be a FragmentActivity. If no
     * BrowserFragment is found, the test fails and names the current top.
     */
    private BrowserFragment browser() {
        for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof BrowserFragment) return (BrowserFragment) f;
        }
        throw new AssertionError("No test page on top: " + top());
    }

    /** Hands the app a link of the full-screen test page. */
    private void follow(String url) {
        BrowserFragment f = browser();
        // The override result is ignored; what counts is what the client starts, and settle lets
        // that run.
        f.webClient.shouldOverrideUrlLoading(f.webView, url);
        settle();
    }

    /** The top screen's title, as its action bar shows it. */
    private String title() {
        return ((app.base.BaseActivity) top()).getActionBarHelper().titleView.getText().toString();
    }

    @Test
    public void bankPageOpensFromALinkAndItsBackTypeReturnsToTheMainMenu() throws Exception {
        openApp();
        follow(link(openTestPage(), "Products for your business"));
        // Following a bank-page link opens a hybrid browser activity whose title is the link text.
        assertTrue(top() instanceof HybridBrowserPhoneActivity);
        assertEquals("Products for your business", title());
        assertTrue(showPage().contains("Cash management, trade finance and currency services for companies."));
        // Back from the bank page lands on the main menu, not on About or the test page.
        top().onBackPressed();
        settle();
        assertTrue(top() instanceof MainActivity);
    }

    @Test
    public void aPhoneLinkOnADeviceWithoutADialerSaysSo() throws Exception {
        openApp();
        openTestPage();
        // No activity handles a tel: link in this environment, so the app must show its no-dialer
        // message.
        follow("tel:+4570102002");
        assertNotNull(find("This device cannot make phone calls."));
    }

    @Test
    public void newTaskPagesEndTogetherBackOnThePageThatStartedThem() throws Exception {
        openApp();
        String testPage = openTestPage();
        Activity start = top();
        follow(link(testPage, "Products for your business (new task)"));
        fromPage(link(showPage(), "Prices and fees"));
        assertEquals("Prices and fees", title());
        // The test page is third on the stack, so the two pages of the flow make five. Ending the
        // flow removes both and leaves three, with the starting page on top.
        assertEquals(5, stack.size());
        fromPage(link(showPage(), "Back"));
        assertEquals(start, top());
        assertEquals(3, stack.size());
    }

    @Test
    public void aScreenWithinANewTaskFlowPassesItsEndUpAndOpensNoLink() throws Exception {
        openApp();
        logOn("200002", "1234", null);
        top().startActivity(new Intent(top(), MarketsActivity.class).putExtra("ACTIVITY_NEW_TASK_FLOW", true)); // as a flow's link opens it
        settle();
        MarketsActivity member = (MarketsActivity) top();
        Intent end = new Intent().putExtra("ACTIVITY_NEW_TASK_END_FLOW", true)
                .putExtra("ACTIVITY_NEW_TASK_END_ACTION", "dbmobilebank://navigateto?dbpage=document&documentId=IdenHelp1");
        // The result carries the end-of-flow flag and an end-action link. The member screen must
        // finish itself and leave the link alone, as the later check of the top activity shows.
        member.onActivityResult(112, Activity.RESULT_OK, end);
        settle();
        assertTrue(member.isFinishing());
        assertTrue(top() instanceof MainActivity); // the link is left to the screen where the flow began
    }

    /** Logged on, About's hybrid data test posts the data to the signature test page, which asks for a step-up. */
    private void startSigning() throws Exception {
        openApp();
        logOn("200002", "1234", null);
        debugBuild();
        ((MainActivity) top()).infoButton.performClick();
        idleUntil(() -> top() instanceof AboutActivity, "About");
        tap(R.id.hybrid_test_wrapper);
        ((EditText) top().findViewById(R.id.data)).setText("{\"InputData\":{\"Amount\":\"125.00\"}}");
        click("OK");
        fromPage(link(showPage(), "Sign"));
        assertTrue(top() instanceof StepUpAsDialogActivity);
        assertTrue(showPage().contains("Code"));
    }

    /** The step-up page's form, sent with the code; returns the page that answers. */
    private String submitStepUp(String code) throws Exception {
        // Posts the code to the session's show URL with the web view's cookies, as the step-up
        // form would send it.
        return fetch(webFragment().hybridHost.getSession().showUrl, "code=" + code, "application/x-www-form-urlencoded");
    }

    @Test
    public void signingStepsUpInADialogAndEndsInTheSignConfirmation() throws Exception {
        startSigning();
        // The answering page's onload leads to the browser, whose own page onload then opens the
        // sign confirmation.
        fromPage(onload(submitStepUp("1234")));
        assertTrue(top() instanceof HybridBrowserPhoneActivity);
        fromPage(onload(showPage()));
        assertTrue(top() instanceof SignConfirmationActivity);
        assertEquals("Signed", top().getIntent().getStringExtra("SIGN_CONFIRM_TITLE"));
        // Exactly one signature is stored, for the logged-on user, with the input data kept as an
        // escaped JSON string.
        assertEquals("[{\"user\":\"BH200002\",\"data\":\"{\\\"InputData\\\":{\\\"Amount\\\":\\\"125.00\\\"}}\"}]", stub("/stub/signatures"));
    }

    @Test
    public void wrongStepUpCodeIsRefusedAndClosingTheDialogSignsNothing() throws Exception {
        startSigning();
        fromPage(onload(submitStepUp("9999")));
        assertNotNull(find("Wrong code. Please try again."));
        // Closing the dialog returns to the data test screen, and the server's signature list
        // stays empty.
        tap(R.id.button_close);
        assertTrue(top() instanceof HybridDataTestActivity);
        assertEquals("[]", stub("/stub/signatures"));
    }

    /**
     * Returns null when no fragment is attached under DocumentFragment.TAG.
     */
    private WebView documentView() {
        DocumentFragment f = (DocumentFragment) ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag(DocumentFragment.TAG);
        return f == null ? null : f.webView;
    }

    @Test
    public void documentLinkShowsTheDocumentTextFromTheServer() throws Exception {
        openApp();
        follow(link(openTestPage(), "Security advice"));
        // Waiting for loadDataWithBaseURL shows that the document text came from the server and
        // was given to the web view as data, not as a URL.
        idleUntil(() -> top() instanceof HybridDocumentPhoneActivity && shadowOf(documentView()).getLastLoadDataWithBaseURL() != null, "document");
        assertTrue(shadowOf(documentView()).getLastLoadDataWithBaseURL().data.contains("Never give your password or codes to anyone, not even the bank."));
    }

    @Test
    public void identificationFlowShowsItsModuleDocument() throws Exception {
        openApp();
        ((MainActivity) top()).infoButton.performClick();
        settle();
        // Danish is chosen before entering communications, so the identify flow is reached with
        // that language; restoreLocale puts the JVM default back afterwards.
        tap(R.id.about_select_language);
        click("Dansk");
        top().onBackPressed();
        settle();
        tapWheel(CommunicationActivity.class);
        ((View) find("Identify yourself").getParent()).performClick();
        settle();
        assertTrue(top() instanceof HybridBrowserPhoneActivity);
        // The link to the flow's help document (brand REI in the store), as a page of the flow gives it.
        fromPage("dbmobilebank://navigateto?dbpage=document&documentId=IdenHelp1");
        idleUntil(() -> top() instanceof HybridDocumentPhoneActivity && shadowOf(documentView()).getLastLoadDataWithBaseURL() != null, "document");
        assertTrue(shadowOf(documentView()).getLastLoadDataWithBaseURL().data.contains("Have your passport or driving licence ready."));
        assertEquals("Identify yourself", title());
    }

    @Test
    public void unknownDocumentShowsTheServersErrorAndAMalformedIdAGenericOne() throws Exception {
        openApp();
        // Swapping the document id for an unknown one must bring the server's own error message.
        follow(link(openTestPage(), "Security advice").replace("AppBNInfo10", "AppBNInfo99"));
        idleUntil(() -> find("The document could not be found.") != null, "the server's error");
        top().onBackPressed();
        settle();
        // Removing that part of the link leaves a malformed id, which must bring the generic error
        // instead of the server's.
        follow(link(openTestPage(), "Security advice").replace("LB%2F", ""));
        idleUntil(() -> find("Something went wrong. Please try again later.") != null, "generic error");
    }
}
