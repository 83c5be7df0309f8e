/*
 * Walks the identification flow to the document scanner and back. scanIdentityCard opens the
 * communication segment of the menu wheel and follows the identity-card link found in the served
 * page. It then gives the scanner a surface and feeds it camera frames with the number drawn as a
 * barcode in the decode strip. The JpegEncoder shadow, set per test, decides whether the scan has
 * an image to upload. Without it the result screen refuses the upload. web and loaded locate the
 * hybrid browser fragment and its last loaded URL, and page fetches that URL from the server to
 * check what it serves.
 */
package com.lorbelio.business.iden;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import app.hybrid2.HybridBrowserFragment;
import app.ui.wheel.menu.MenuItems;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.robolectric.annotation.Config;
import scan.decode.reader.region.CenterBottomRegion;
import scan.ui.DeviceCamera;
import scan.ui.ScanFragment;
import testsupport.AppTest;

/**
 * The onboarding identity-document scanner, reached from the identification flow of the communication center (app
 * language Danish): the identity card's CPR barcode is scanned, the scan uploaded and the flow goes on when the server
 * validates it.
 */
@Config(qualifiers = "da")
public class OnboardingScannerTest extends AppTest {

    /**
     * The first identification page, kept so a later return to the introduction can be told apart
     * from it.
     */
    private android.app.Activity introduction;

    @Test
    @Config(shadows = DeviceCamera.JpegEncoder.class)
    public void identityCardIsScannedUploadedAndTheFlowGoesOn() throws Exception {
        scanIdentityCard("0101801234");
        // Next is enabled only once the server has validated the uploaded scan.
        idleUntil(() -> find("Next") != null && find("Next").isEnabled(), "the validated scan");
        assertNotNull(find("Your ID card has been scanned and sent."));
        click("Next");
        // The next page's address carries the document id built from the scanned number.
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity && loaded().contains("/MHI/Identification/DocumentReceived.aspx?document=DKID0101801234"),
                "the next page of the flow");
        assertTrue(page(loaded()).contains("We have received your document DKID0101801234."));
    }

    @Test
    @Config(shadows = DeviceCamera.JpegEncoder.class)
    public void aScanTheServerDoesNotValidateGoesBackToTheIntroduction() throws Exception {
        scanIdentityCard("3213801234"); // no 32nd of December
        // The introduction must be a new page, not the one the flow started from.
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity && top() != introduction && loaded().contains("/MHI/Identification/ProcessIntroduction.aspx"),
                "the introduction again");
    }

    @Test
    public void anUploadWithoutAnImageIsRefused() throws Exception {
        scanIdentityCard("0101801234"); // no JPEG encoder on this device: nothing to send
        idleUntil(() -> find("The image of the document could not be read.") != null, "the refusal");
        assertTrue(top() instanceof OnboardingScannerResultActivity);
        // Next stays disabled after the refusal, so the flow cannot go on.
        assertTrue(!find("Next").isEnabled());
    }

    /** From the main menu to the identification flow, its identity-card link and the scanner, which sees the card. */
    private void scanIdentityCard(String cpr) throws Exception {
        DeviceCamera.install();
        MainActivity main = openApp();
        // Sets the wheel's selection by hand and clicks it, instead of turning the wheel by touch.
        main.wheelLayout.selectedSegment = MenuItems.instance.communicationItem;
        main.wheelLayout.segmentSelected = true;
        main.wheelLayout.performClick();
        // Idles two seconds of main-looper time so the delayed work started by the wheel click
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        click("Identify yourself");
        idleUntil(() -> top() instanceof HybridBrowserPhoneActivity && loaded() != null, "the identification page");
        introduction = top();
        // The link is read from the HTML the server serves for the loaded page.
        Matcher link = Pattern.compile("href=\"([^\"]*)\">Identity card<").matcher(page(loaded()));
        assertTrue(link.find());
        // The &amp; entities are unescaped, and the URL is handed to the web client as if the link
        // had been tapped.
        web().webClient.shouldOverrideUrlLoading(web().webView, link.group(1).replace("&amp;", "&"));
        idleUntil(() -> top() instanceof OnboardingScannerActivity, "the scanner");
        ScanFragment scanner = null;
        // Keeps the last ScanFragment among the activity's fragments. If there is none, the next
        // line throws.
        for (Fragment f : ((OnboardingScannerActivity) top()).getSupportFragmentManager().getFragments()) if (f instanceof ScanFragment) scanner = (ScanFragment) f;
        DeviceCamera.createSurface(scanner.presenter.previewView);
        // Frames keep coming until the scanner activity leaves the top, with settle run between
        // them.
        DeviceCamera.show(scanner.presenter.camera.cameraManager, m -> {
            android.graphics.Rect strip = new CenterBottomRegion().getDecodeRect(m.getPreviewRect());
            // The barcode is drawn in the CenterBottomRegion decode strip, 8 pixels narrower and 4
            // lower than it; a 600×150 strip gets a 592×146 code.
            return DeviceCamera.frame(m, strip, DeviceCamera.barcode(cpr, strip.width() - 8, strip.height() - 4));
        }, () -> !(top() instanceof OnboardingScannerActivity), this::settle);
    }

    private HybridBrowserFragment web() {
        for (Fragment f : ((HybridBrowserPhoneActivity) top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof HybridBrowserFragment) return (HybridBrowserFragment) f;
        }
        return null;
    }

    private String loaded() {
        // Null while there is no hybrid fragment or web view yet. Otherwise it is the web view's
        // last loaded URL.
        return web() == null || web().webView == null ? null : shadowOf(web().webView).getLastLoadedUrl();
    }

    /** The page the web view loads, as the server serves it. */
    private static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Fetches the URL afresh from the server and decodes the body as UTF-8.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
