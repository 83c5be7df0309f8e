package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.AdapterView;
import android.widget.TextView;
import app.base.BankApplication;
import app.hybrid2.HybridBrowserFragment;
import app.hybrid2.HybridHelper;
import app.hybrid2.LoginCompleteJsHandler;
import app.logon.NetworkManager;
import app.ui.wheel.menu.MenuItem2;
import app.ui.wheel.menu.MenuItems;
import app.user.UserManager;
import bankstub.BankServer;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.Request;
import com.lorbelio.business.mobile.ui.MainActivity;
import com.lorbelio.business.mobile.ui.login.LoginAsDialogActivity;
import com.lorbelio.business.mobile.widget.wheel.WheelLayout;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * Base of the app's Robolectric tests (extend it). Per JVM it starts the replacement server; per test it seeds the
 * server's store again, clears the app's static singletons and maps the external hosts the app's okhttp client fetches
 * (Market.termsUrl) to the server. It plays the host's part: {@link #settle()} runs the main looper and
 * starts the services the app starts and keeps a stack of activity controllers (creates what the app starts, honours CLEAR_TOP, destroys what finishes,
 * resumes the one below and hands it the result); {@link #idleUntil} settles with short sleeps while background
 * requests run; {@link #showPage()} and {@link #fromPage} do a web view's part (Robolectric runs no pages).
 * {@link #logOn} logs on through the app's own classes: the logon button, LoginAsDialogActivity (GLA/CreateSession),
 * the logon page's part (BankServer.webLogon: its NSSID cookie, callback URL and token values to the app's JS handler),
 * then the app's role list, role page, configuration after logon and LoginActivity prompts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** The host's activity stack, top last; requestCodes[i] is the code the activity at i was started with. */
    protected final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        BankServer.start();
    }

    /**
     * Seeds the server's store again, clears the app's static singletons (left by an earlier test in this sandbox),
     * and maps the external hosts the app fetches over its okhttp client (https too, e.g. Market.termsUrl) to the
     * server: the host's network, as a hosts file and a TLS-ending proxy would.
     */
    @Before
    public void setUpAppTest() throws Exception {
        BankServer.reset();
        UserManager.instance = null;
        bank.mobile.core.helper.ContactSearch.instance = null;
        NetworkManager.instance = null;
        app.consent2.ConsentCache.instance = null;
        actioncenter.ActionCenterState.instance = null;
        actioncenter.ActionCenterState.frontPage = null;
        actioncenter.ActionCenterState.currentState = null;
        account.AccountService.instance = null;
        app.payment.PaymentManager.instance = null;
        app.payment.model.PaymentService.instance = null;
        app.payment.transaction.AccountDetailsService.instance = null;
        app.messages.secure.SecureMessageManager.instance = null;
        app.notifications.NotificationManager.instance = null;
        app.documents.DocumentCache.instance = null;
        app.currency.dialog.MessageIdsBuilder.instance = null;
        app.currency.dialog.AppSession.instance = null;
        app.monitor.AppMonitor.instance = null;
        app.scan.res.ScanState.instance = null;
        scan.ui.ScanSettings.instance = null;
        BankApplication.initialized = BankApplication.loggedIn = false;
        BankApplication.sharedState = null;
        app.user.settings.UserPreferences.consentType = "";
        app.user.settings.UserPreferences.consentGiven = false;
        app.user.settings.UserPreferences.tabIndex = 0;
        BankApplication.instance.getSessionManager().httpClient.interceptors().add(chain -> {
            Request request = chain.request();
            HttpUrl url = request.httpUrl();
            if (url.host().equals("127.0.0.1")) return chain.proceed(request);
            return chain.proceed(request.newBuilder().header("Host", url.host())
                    .url(url.newBuilder().scheme("http").host("127.0.0.1").port(BankServer.port()).build()).build());
        });
    }

    @After
    public void tearDownAppTest() {
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).pause().stop().destroy();
    }

    /** Launches the activity the manifest marks as the launcher and lets its start-up requests finish. */
    protected MainActivity openApp() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        push(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch, -1);
        idleUntil(() -> NetworkManager.getInstance().configurationTask.getStatus() == AsyncTask.Status.FINISHED, "configuration before logon");
        return (MainActivity) top();
    }

    /**
     * Logs on from the main menu as the user does; roleName picks the role when the user has several (else null).
     * Then answers the logon prompts as they come: Next on the info message, I agree to data consent, OK to the terms,
     * No to the push prompt. Returns the main menu, logged on.
     */
    protected MainActivity logOn(String userId, String password, String roleName) throws Exception {
        startLogon();
        if (!submitLogonPage(userId, password)) throw new AssertionError("The server refused the logon of " + userId);
        if (roleName != null) {
            clickWhenShown(roleName);
            click("Log on");
            showPage();
            fromPage("dbmobilebank://event?dbevent=pageready&type=roleselection");
        }
        List<String> once = new ArrayList<>(List.of("Next", "OK"));
        BooleanSupplier done = () -> top() instanceof MainActivity && UserManager.getInstance().hasActiveUser() && find("I agree") == null;
        while (true) {
            String[] answer = new String[1];
            idleUntil(() -> done.getAsBoolean() || (answer[0] = prompt(once)) != null, "a logon prompt or the main menu");
            if (answer[0] == null) return (MainActivity) top();
            once.remove(answer[0]);
            click(answer[0]);
        }
    }

    private String prompt(List<String> once) {
        for (String label : new String[] { "I agree", "Next", "OK", "No" }) {
            View v = find(label);
            if (v != null && v.isEnabled() && (once.contains(label) || !label.equals("Next") && !label.equals("OK"))) return label;
        }
        return null;
    }

    /** Taps the main menu's logon button and waits until the logon page is loaded (GLA/CreateSession done). */
    protected LoginAsDialogActivity startLogon() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the wheel ignores taps while it turns
        ((MainActivity) top()).wheelLoginButton.performClick();
        idleUntil(() -> top() instanceof LoginAsDialogActivity && webFragment() != null && webFragment().webView != null
                && String.valueOf(shadowOf(webFragment().webView).getLastLoadedUrl()).contains("/pub/logon/logon.aspx"), "logon page");
        return (LoginAsDialogActivity) top();
    }

    /**
     * The logon page's part: submits it on the server and hands the app what the page would: the NSSID cookie, the
     * callback URL and the values of its token/wses/waft functions. Returns false when the server refused the logon.
     */
    protected boolean submitLogonPage(String userId, String password) throws Exception {
        BankServer.WebLogon page = BankServer.webLogon(userId, password);
        if (page == null) return false;
        CookieManager.getInstance().setCookie(BankApplication.instance.getSessionStore().getPrivateAppsServerUrl(),
                "NSSID=" + page.nssid);
        fromPage(page.callbackUrl);
        ((LoginCompleteJsHandler) shadowOf(webFragment().webView).getJavascriptInterface(LoginCompleteJsHandler.jsInterfaceName))
                .onLoginCompleteDataReceived(page.token, page.wses, page.waft);
        return true;
    }

    /**
     * The web view's part for the top activity's hybrid page (Robolectric runs no pages): ends the blank page the app
     * loads first, fetches the page it then shows from the server (a POST of its data, else a GET, with the web view's
     * cookies), reports it loaded to the app's web-view client and returns its HTML.
     */
    protected String showPage() throws Exception {
        HybridBrowserFragment f = webFragment();
        HybridHelper page = f.hybridHost.getSession();
        if (page.blankUrl != null) f.webClient.onPageFinished(f.webView, page.blankUrl);
        HttpURLConnection c = (HttpURLConnection) new URL(page.showUrl).openConnection();
        String cookie = CookieManager.getInstance().getCookie(page.showUrl);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        if (page.postData != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(page.postData.getBytes(StandardCharsets.UTF_8));
        }
        String html = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        f.webClient.onPageFinished(f.webView, page.showUrl);
        settle();
        return html;
    }

    /** Hands the app's web-view client a URL the shown page navigates to (e.g. dbmobilebank://event?dbevent=pageready). */
    protected void fromPage(String url) {
        HybridBrowserFragment f = webFragment();
        f.webClient.shouldOverrideUrlLoading(f.webView, url);
        settle();
    }

    /**
     * The server's answer to a GET of a path (e.g. /BNS/RoleList) sent with no cookie, so the server answers for the
     * app's latest session: for checking what the store holds. Returns the status code, a space and the body.
     */
    protected static String serverGet(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BankServer.baseUrl() + path).openConnection();
        int status = c.getResponseCode();
        java.io.InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
        return status + " " + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The top activity's hybrid web fragment (the last one added), or null. */
    protected HybridBrowserFragment webFragment() {
        HybridBrowserFragment found = null;
        if (top() instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) top()).getSupportFragmentManager().getFragments()) {
                if (f instanceof HybridBrowserFragment) found = (HybridBrowserFragment) f;
            }
        }
        return found;
    }

    /** Taps the main menu wheel's segment of the module whose screen is the given class, lets the wheel turn, settles. */
    protected void tapWheel(Class<?> screen) {
        WheelLayout wheel = ((MainActivity) top()).wheelLayout;
        for (MenuItem2 item : MenuItems.instance.items) {
            if (item.activityClass != screen) continue;
            double a = Math.toRadians(wheel.currentAngle - item.angle + 90);
            float r = (wheel.loginButtonDiameter + wheel.centerX) / 2;
            float x = wheel.centerX + (float) (r * Math.cos(a)), y = wheel.centerY + (float) (r * Math.sin(a));
            long t = SystemClock.uptimeMillis();
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            settle();
            return;
        }
        throw new AssertionError("No wheel segment opens " + screen);
    }

    /** Selects the main menu wheel's communication segment and taps the wheel, as the user does. */
    protected void openCommunication() {
        MainActivity main = (MainActivity) top();
        main.wheelLayout.selectedSegment = MenuItems.instance.communicationItem;
        main.wheelLayout.segmentSelected = true;
        main.wheelLayout.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    /** The activity on top of the host's stack. */
    protected Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper and the host's part until the condition holds; fails after 10 s. */
    protected void idleUntil(BooleanSupplier condition, String what) throws InterruptedException {
        for (long end = System.nanoTime() + 10_000_000_000L; ; Thread.sleep(20)) {
            settle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) throw new AssertionError("Timed out waiting for " + what + "; on top: " + top() + ", showing:\n" + texts());
        }
    }

    /** Runs the main looper, then starts services and starts, finishes and resumes activities as the host would, until nothing changes. */
    protected void settle() {
        for (boolean changed = true; changed; ) {
            shadowOf(Looper.getMainLooper()).idle();
            changed = false;
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null) {
                try {
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(android.app.Service.class), service)
                            .create().startCommand(0, 1);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                changed = true;
            }
            IntentForResult next = stack.isEmpty() ? null : shadowOf(top()).getNextStartedActivityForResult();
            if (next != null && next.intent.getComponent() != null) {
                Class<? extends Activity> cls;
                try {
                    cls = Class.forName(next.intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
                if ((next.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    for (int i = stack.size() - 1; i >= 0; i--) {
                        if (stack.get(i).get().getClass() == cls) {
                            while (stack.size() > i) pop();
                            break;
                        }
                    }
                }
                if (!stack.isEmpty()) stack.get(stack.size() - 1).pause();
                push(cls, next.intent, next.requestCode);
                changed = true;
            } else if (!stack.isEmpty() && top().isFinishing()) {
                Activity done = top();
                int code = requestCodes.get(requestCodes.size() - 1);
                pop();
                if (!stack.isEmpty()) {
                    if (code >= 0) shadowOf(top()).callOnActivityResult(code, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    stack.get(stack.size() - 1).resume();
                }
                changed = true;
            }
        }
    }

    private void push(Class<? extends Activity> cls, Intent intent, int requestCode) {
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
        stack.add(c);
        requestCodes.add(requestCode);
        c.setup();
    }

    private void pop() {
        stack.remove(stack.size() - 1).pause().stop().destroy();
        requestCodes.remove(requestCodes.size() - 1);
    }

    /** The first shown view (in the top activity, else in its dialogs) whose text is the given text. */
    protected View find(String text) {
        for (View root : roots()) {
            View v = findIn(root, text);
            if (v != null) return v;
        }
        return null;
    }

    /** The first shown view with this text inside the given view. */
    protected static View findIn(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findIn(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts the shown windows show (dialogs first), one per line: for checks and for printing. */
    protected String texts() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) texts(root, out);
        return out.toString();
    }

    private static void texts(View v, StringBuilder out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The window roots in front first: the showing dialogs (latest first), then the top activity. */
    protected List<View> roots() {
        List<View> roots = new ArrayList<>();
        List<android.app.Dialog> dialogs = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) roots.add(dialogs.get(i).getWindow().getDecorView());
        }
        if (top() != null) roots.add(top().getWindow().getDecorView());
        return roots;
    }

    /** Taps the view with this text (or the nearest parent that listens for clicks, or its list row), then settles. */
    protected void click(String text) {
        View v = find(text);
        if (v == null) throw new AssertionError("No view shows \"" + text + "\"; on top: " + top() + ", showing:\n" + texts());
        View target = v;
        while (!target.hasOnClickListeners() && !(target.getParent() instanceof AdapterView) && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (!target.hasOnClickListeners() && target.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
        } else {
            (target.hasOnClickListeners() ? target : v).performClick();
        }
        settle();
    }

    /** Waits until a view shows the text, then taps it. */
    protected void clickWhenShown(String text) throws InterruptedException {
        idleUntil(() -> find(text) != null, "\"" + text + "\"");
        click(text);
    }
}
