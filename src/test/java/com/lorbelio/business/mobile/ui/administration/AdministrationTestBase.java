package com.lorbelio.business.mobile.ui.administration;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;
import app.ui.wheel.menu.MenuItem2;
import app.ui.wheel.menu.MenuItems;
import bankstub.BankServer;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.hybrid.HybridBrowserPhoneActivity;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;
import testsupport.AppTest;

/** The administration tests' part of the host and of the bank's sign pages. */
abstract class AdministrationTestBase extends AppTest {

    /** Anna Jensen, acting for the agreement that may administrate. */
    MainActivity logOnAdministrator() throws Exception {
        openApp();
        return logOn("100001", "1234", "Nordic Trading ApS");
    }

    /** Turns the main menu wheel to the screen's segment; the wheel reports it when the spin ends. */
    void wheel(Class<?> screen) {
        MainActivity main = (MainActivity) top();
        for (MenuItem2 item : MenuItems.instance.items) if (item.activityClass == screen) main.wheelLayout.selectedSegment = item;
        main.wheelLayout.segmentSelected = true;
        main.wheelLayout.finishSpin();
        settle();
    }

    <T> T waitFor(Class<T> screen) throws InterruptedException {
        idleUntil(() -> screen.isInstance(top()), screen.getSimpleName());
        return screen.cast(top());
    }

    /**
     * The sign page's part: the page shows what the app posted with an Approve button; the user approves, and the
     * page's answer hands the app its next link. Returns that link.
     */
    String approveOnSignPage() throws Exception {
        waitFor(HybridBrowserPhoneActivity.class);
        idleUntil(() -> webFragment() != null && webFragment().webView != null, "web view");
        String shown = showPage();
        Matcher data = Pattern.compile("name='data' value='([^']*)'").matcher(shown);
        assertTrue(shown, data.find());
        String json = data.group(1).replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
        String done = post(webFragment().hybridHost.getSession().showUrl, "approve=1&data=" + URLEncoder.encode(json, "UTF-8"));
        Matcher link = Pattern.compile("onload=\"location.href='([^']*)'").matcher(done);
        assertTrue(done, link.find());
        fromPage(link.group(1));
        return link.group(1);
    }

    static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        c.setRequestProperty("Cookie", String.valueOf(CookieManager.getInstance().getCookie(url)));
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** What the server's store holds now, read through its own requests (OutputData). */
    static JSONObject server(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BankServer.baseUrl() + "/BNS/" + path).openConnection();
        c.setRequestProperty("Cookie", String.valueOf(CookieManager.getInstance().getCookie(BankServer.baseUrl())));
        try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            JSONObject o = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertNotNull(o.toString(), o.optJSONObject("OutputData"));
            return o.getJSONObject("OutputData");
        }
    }

    /** The values of one field over an array of the answer, e.g. the user numbers of a user list. */
    static List<String> values(JSONObject out, String array, String field) throws Exception {
        List<String> values = new ArrayList<>();
        JSONArray a = out.getJSONArray(array);
        for (int i = 0; i < a.length(); i++) values.add(a.getJSONObject(i).getString(field));
        return values;
    }
}
