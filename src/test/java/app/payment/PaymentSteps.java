package app.payment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import app.ui.wheel.menu.MenuItem2;
import app.ui.wheel.menu.MenuItems;
import bankstub.BankServer;
import com.lorbelio.business.mobile.ui.MainActivity;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONObject;
import org.robolectric.annotation.Config;
import testsupport.AppTest;

/** The user's steps on the payment screens, shared by the payment tests; a tall screen keeps list rows in view. */
@Config(qualifiers = "h2000dp")
public abstract class PaymentSteps extends AppTest {

    /** Anna's Danish agreement: all thirteen payment types, payment overview, approval rights. */
    protected MainActivity logOnDk() throws Exception {
        openApp();
        return logOn("100001", "1234", "Nordic Trading ApS");
    }

    /** Spins the main menu wheel to the item that opens this screen and taps it. */
    protected void wheel(Class<?> screen) {
        MainActivity main = (MainActivity) top();
        for (MenuItem2 item : MenuItems.instance.items) if (item.activityClass == screen) main.wheelLayout.selectedSegment = item;
        main.wheelLayout.segmentSelected = true;
        main.wheelLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    /** Lets delayed posts (list taps, animations) run, then settles. */
    protected void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
    }

    /** Like idleUntil, but lets the app's clock run too, for delayed posts (e.g. the search dialog's server search). */
    protected void waitFor(java.util.function.BooleanSupplier condition, String what) throws InterruptedException {
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        }, what);
    }

    protected void tap(int id) {
        top().findViewById(id).performClick();
        later();
    }

    protected void type(int id, String text) {
        ((EditText) top().findViewById(id)).setText(text);
    }

    protected String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    /** Taps the row that shows the text, then waits for the screen it closes to give back. */
    protected void pick(String text) throws InterruptedException {
        clickWhenShown(text);
        later();
    }

    /** Taps a view, or the nearest parent that listens for taps. */
    protected void tapView(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        later();
    }

    /** Types into the open search dialog and starts the search, as the keyboard's search key does. */
    protected void search(String text) throws InterruptedException {
        idleUntil(() -> roots().get(0).findViewById(app.resources.ViewIds.actionbar_compat_search_text) != null, "the search dialog");
        EditText input = (EditText) roots().get(0).findViewById(app.resources.ViewIds.actionbar_compat_search_text);
        input.setText(text);
        input.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        later();
    }

    /** Scrolls a paged list to its end, as the user does, so that it asks for the next page. */
    protected void scrollToEnd(android.widget.ListView list) throws InterruptedException {
        Thread.sleep(1100); // the list asks for a page at most once a second
        list.setSelection(list.getCount() - 1);
        shadowOf(list).getOnScrollListener().onScroll(list, list.getCount() - 1, 1, list.getCount());
        later();
    }

    /**
     * The sign-in service's part: the app's web view first loads the blank page, then posts the signing data; this
     * fetches that page from the server (which signs, or refuses) and hands the app the link the page opens.
     */
    protected String signPage() throws Exception {
        idleUntil(() -> webFragment() != null && webFragment().hybridHost.getSession().showUrl != null, "sign page");
        String html = showPage();
        Matcher m = Pattern.compile("onload=\"location.href='([^']+)'").matcher(html);
        if (!m.find()) throw new AssertionError("The page opens no link: " + html);
        fromPage(m.group(1));
        later();
        return m.group(1);
    }

    /** What the server's store holds, read through its own API for the logged-on session (e.g. "PaymentDetails/P1"). */
    protected static JSONObject server(String service) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BankServer.baseUrl() + "/BNS/" + service).openConnection();
        try (java.io.InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
