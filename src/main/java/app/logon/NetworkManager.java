/*
 * Runs the logon-related server calls and the setup that follows once a session starts. Each kind
 * of request is kept in its own field, and starting a new one first cancels the one already stored
 * there. When post-logon configuration arrives, initSession(AfterLogonWrapper) copies the NSSID
 * cookie into the session cookies unless demo mode is on, logs the user in, starts the API session
 * and may start app monitoring. parseNssid reads the same cookie value straight from a response's
 * Set-Cookie header instead of the cookie store.
 */
package app.logon;

import app.api.request.ApiSession;
import app.api.request.NoOpErrorCallback;
import app.api.response.ErrorOptions;
import app.auth.TokenData;
import app.base.BankApplication;
import app.common.ActionCenterBase;
import app.common.base.LoggedRequest;
import app.common.base.ResultCallback;
import app.common.base.ServerConfig;
import app.common.base.StringRequest;
import app.currency.dialog.SdkVersion;
import app.common.base.JsonRequest;
import app.monitor.AppMonitor;
import app.http.request.ResponseParser;
import app.tracking.AnalyticsTracker;
import app.user.UserManager;
import app.util.AppUtils;
import app.util2.Formats;
import com.squareup.okhttp.OkHttpClient;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.util.HashMap;
import java.util.Map;

public class NetworkManager extends ActionCenterBase {

    /**
     * Shared instance; getInstance creates it on first call and returns the same object
     * afterwards.
     */
    public static NetworkManager instance;

    public LoggedRequest<?> commodityLoader;
    public JsonRequest<BeforeLogonWrapper> configurationTask;
    public StringRequest taskRunner;

    public LoggedRequest<TokenData> rolesRequest;
    public LoggedRequest<LoginRoleList> governmentRequest;
    public LoggedRequest<AfterLogonWrapper> configRequest;

    /**
     * Static bridge that hands a received wrapper to the instance's post-logon setup.
     */
    public static void startSession(NetworkManager manager, AfterLogonWrapper wrapper) {
        manager.initSession(wrapper);
    }

    public static NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }

        return instance;
    }

    public void terminateSession(ResultCallback<String> callback) {
        new ContentRequest(this, callback).execute("Security/TerminateSession");
    }

    public static String readNssid(NetworkManager manager, ResponseParser response) {
        return manager.parseNssid(response);
    }

    /**
     * Demo mode turns on for the demo-data environment or a user name of exactly four characters,
     * e.g. "abcd" turns it on and "abcde" turns it off elsewhere; the check short-circuits, so a
     * null name only throws outside the demo-data environment.
     */
    public static void updateDemoMode(String userName) {
        if ((BankApplication.instance.getSessionStore().environment == ServerConfig.Environment2.DEMO_DATA) || userName.length() == 4) {
            BankApplication.instance.getSessionManager().demoMode = true;
        } else {
            BankApplication.instance.getSessionManager().demoMode = false;
        }
    }

    public void handleNoSession(ResultCallback<LoginRoleList> callback) {
        // Cancels whatever request governmentRequest still holds before storing and running the
        // new RoleList request.
        cancelRequest(governmentRequest);
        governmentRequest = new LoginRolesRequest(this, callback);
        governmentRequest.execute("RoleList");
    }

    public void initSession(ResultCallback<AfterLogonWrapper> callback) {
        // configRequest is shared with loadRole, so starting either post-logon request cancels the
        // one the other started.
        cancelRequest(configRequest);
        configRequest = new AfterLogonRequest(this, callback);
        configRequest.execute("ConfigurationElementsAfterLogon");
    }

    public void loadRole(ResultCallback<AfterLogonWrapper> callback, LoginRole role) {
        cancelRequest(configRequest);
        configRequest = new LoginRoleAfterLogonRequest(this, callback, role);
        configRequest.execute("ConfigurationElementsAfterLogon");
    }

    /**
     * Uses the same RoleList endpoint as handleNoSession, but sends the role code and password
     * along with it.
     */
    public void postData(ResultCallback<TokenData> callback, String roleCode, String rolePassword) {
        // rolesRequest is kept apart from governmentRequest, so this does not cancel a pending
        // handleNoSession call even though both use the RoleList endpoint.
        cancelRequest(rolesRequest);

        rolesRequest = new StringPairRequest(this, callback, roleCode, rolePassword);
        rolesRequest.execute("RoleList");
    }

    public final void initSession(AfterLogonWrapper wrapper) {
        // In demo mode the cookie copy is skipped entirely and setup goes straight to the user
        // login.
        if (!BankApplication.instance.getSessionManager().demoMode) {
            OkHttpClient client = BankApplication.instance.getSessionManager().httpClient;
            // The cast assumes the client's cookie handler is a CookieManager; any other handler
            // type makes it throw ClassCastException.
            CookieStore store = ((CookieManager) client.getCookieHandler()).getCookieStore();
            HttpCookie NSSID = null;
            // The loop never breaks, so when several stored cookies match NSSID ignoring case, the
            // last one in store order is used.
            for (HttpCookie cookie : store.getCookies()) {
                if (cookie.getName().equalsIgnoreCase("NSSID"))
                    NSSID = cookie;
            }

            // When no NSSID cookie is stored, the session cookies are left as they were.
            if (NSSID != null) {
                AppUtils.updateSessionCookies(client, NSSID.getValue());
            }
        }
        // Login and the agreement property update run in both demo and normal mode, after any
        // cookie copy.
        UserManager.getInstance().login(wrapper);
        AnalyticsTracker.getInstance().updateAgreementProp();

        ErrorOptions errorOptions;
        if (SdkVersion.isNewVersion()) {
            errorOptions = new ErrorOptions(false, false, false);
        } else {
            errorOptions = new ErrorOptions(false, false, false);
        }

        ApiSession.instance.client.startSessionWithCallback(new SessionKeyCallback(this, errorOptions), new NoOpErrorCallback());

        Formats.init(BankApplication.instance.getApplicationContext());
        // Monitoring is started at most once: only when it is not yet running and the wrapper
        // enables it; a wrapper that disables it does not stop a running monitor.
        boolean appDynamicsInitialized = AppMonitor.getInstance().started;
        boolean appDynamicsEnabled = wrapper.appDynamics.enabled;
        if (!appDynamicsInitialized && appDynamicsEnabled) {
            AppMonitor.getInstance().start(BankApplication.instance.getApplicationContext());
        }
    }

    public final String parseNssid(ResponseParser<?> response) {
        // Returns null when the response has no Set-Cookie header, and also when no pair is keyed
        // exactly "NSSID".
        String h = response.getHeaders().get("Set-Cookie");
        if (h != null) {
            Map<String, String> set = new HashMap<>();
            // Keys are not trimmed, so for "NSSID=abc; Path=/" the keys are "NSSID" and " Path";
            // only an NSSID pair with no leading space can be found.
            String[] cookies = h.split(",");
            for (String cookie : cookies) {
                String[] more = cookie.split(";");
                for (String m : more) {
                    // Limit 2 keeps any '=' inside a value intact; a part with no '=' maps to
                    // itself, e.g. "HttpOnly" to "HttpOnly", and a later repeat of a key
                    // overwrites the earlier one.
                    String[] keyValue = m.split("=", 2);
                    if (keyValue.length > 0) {
                        set.put(keyValue[0], keyValue[keyValue.length - 1]);
                    }
                }
            }

            return set.get("NSSID");
        }

        return null;
    }
}
