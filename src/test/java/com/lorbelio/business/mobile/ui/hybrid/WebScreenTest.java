package com.lorbelio.business.mobile.ui.hybrid;

import static java.nio.charset.StandardCharsets.UTF_8;

import android.content.pm.ApplicationInfo;
import android.webkit.CookieManager;
import bankstub.BankServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import testsupport.AppTest;

/**
 * Helpers of the hybrid, About and consent tests: a debug build (About's developer rows), the web view's fetch of a
 * page, the links and the onload target a page holds, taps on views without text, reads of the server's store
 * through its test hooks (/stub/...), and the default locale put back after a language change.
 */
public abstract class WebScreenTest extends AppTest {

    private final Locale locale = Locale.getDefault();

    /** A language change sets the JVM's default locale; the next test starts with the one before. */
    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    protected static void debugBuild() {
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
    }

    /**
     * GET, or POST of the body with the given content type, with the web view's cookies for the URL. Other hosts than
     * the server's are mapped to it, as AppTest maps them for the app's okhttp client.
     */
    protected static String fetch(String url, String body, String type) throws IOException {
        URL u = new URL(url);
        if (!u.getHost().equals("127.0.0.1")) u = new URL(BankServer.baseUrl() + u.getFile());
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        String cookie = CookieManager.getInstance().getCookie(url);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body.getBytes(UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), UTF_8);
        }
    }

    /** The target of the page's link with this text. */
    protected static String link(String html, String text) {
        Matcher m = Pattern.compile("<a href=\"([^\"]*)\">" + Pattern.quote(text) + "</a>").matcher(html);
        if (!m.find()) throw new AssertionError("No link \"" + text + "\" in " + html);
        return m.group(1).replace("&amp;", "&");
    }

    /** Where the page's onload script sends the app. */
    protected static String onload(String html) {
        Matcher m = Pattern.compile("onload=\"location.href='([^']*)'").matcher(html);
        if (!m.find()) throw new AssertionError("No onload navigation in " + html);
        return m.group(1);
    }

    /** Reads the server's store through a test hook, e.g. /stub/user/200002. */
    protected static String stub(String path) throws IOException {
        return fetch(BankServer.baseUrl() + path, null, null);
    }

    /** Taps the top activity's view with this id (rows whose text sits in a child). */
    protected void tap(int id) {
        top().findViewById(id).performClick();
        settle();
    }
}
