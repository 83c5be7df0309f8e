/*
 * Keeps the state of a hybrid web screen, taken from its activity's intent extras, and acts on it
 * by configuring the WebView, routing URLs and handling back and home navigation. readIntentExtras
 * or updateFromIntent fills the fields, and builds uri through parseUrl when a SHOW_URL extra
 * exists. setupWebView should come after, because configureCookies sets its cookie only when uri
 * is already set. readIntentExtras also creates callback, which forwards messages to the
 * externalCallback that setupWebView stores. handleUrl hands that callback to the deep-link
 * router.
 */
package app.hybrid2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.BankApplication;
import app.base.BaseActivity;
import app.base.BaseFragmentActivity;
import app.base.DeepLinkRouter;
import app.common.base.DialogErrorType;
import app.common.base.ServerConfig;
import app.currency.dialog.SdkVersion;
import app.logging.Logger;
import app.user.UserManager;
import app.util.AppUtils;
import app.util.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class HybridHelper {

    public String postData;
    public String completeUrl;
    public String blankUrl;
    public String backType;
    public String showUrl;
    public Uri uri;
    public Activity activity;
    /**
     * Starts empty rather than null, so setPageTitle accepts the first non-empty title.
     * updateFromIntent resets it to null, which the same check also treats as unset.
     */
    public String title = "";
    /**
     * readIntentExtras overwrites this with WEB_DISABLE_ZOOM, which defaults to false when the
     * extra is absent. updateFromIntent leaves it unchanged.
     */
    public boolean zoomDisabled = true;
    public SignType signType;
    public LogonType logonType;
    /**
     * Set by readIntentExtras to a HybridCallbackForwarder. Messages sent through it reach
     * externalCallback only once setupWebView has stored one, and are dropped before then.
     */
    public MessageListener callback;
    public MessageListener externalCallback;
    /**
     * True when either logonType or signType matched a known value. It is recomputed each time the
     * extras are read.
     */
    public boolean hasLogonOrSignType = true;

    public HybridHelper(Activity activity) {
        this.activity = activity;
    }


    /**
     * The data an IDEN logon continues with. No extra or field carries it, so there is none.
     */
    public String getIdenData() {
        return null;
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public final void returnToMainMenu() {
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).goHome();
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).goHome();
        }
    }

    public boolean isLogoffBackType() {
        // A null back type is never treated as logoff.
        return backType != null && backType.equals("logoff");
    }

    public final void logOff() {
        if (activity instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) activity).restartSession();
        } else if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).restartSession();
        }
    }

    /**
     * Returns true for mainmenu, logoff and endtask, even when the activity is of neither base
     * class and nothing happens. For any other value, null included, it does nothing and returns
     * false.
     */
    public boolean handleBackType() {
        boolean return_ = true;
        if (backType != null && backType.equals("mainmenu")) {
            returnToMainMenu();
        } else if (isLogoffBackType()) {
            logOff();
        } else if (backType != null && backType.equals("endtask")) {
            if (activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) activity).finishFlow(null);
            } else if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).finishFlow(null);
            }
        } else {
            return_ = false;
        }
        return return_;
    }

    public enum SignType {
        HYBRID("hybrid", "/BHS/Security/BlankPage.aspx?isFrameless=true&channel=H&q=");
        public String value;
        public String url;

        SignType(String value, String url) {
            this.value = value;
            this.url = url;
        }

        /**
         * Exact, case-sensitive match on value. For example, "hybrid" gives HYBRID, while
         * "Hybrid", null or an unknown string gives null, which counts as no sign type.
         */
        public static SignType fromValue(String value) {
            if (value != null) {
                for (SignType type : values()) {
                    if (value.equals(type.value)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }

    public enum LogonType {
        OBCO("obco"),
        IDEN("iden");

        public String value;

        LogonType(String value) {
            this.value = value;
        }

        /**
         * Same lookup as SignType.fromValue: "iden" gives IDEN, while "IDEN" or null gives null.
         */
        public static LogonType fromValue(String value) {
            if (value != null) {
                for (LogonType type : values()) {
                    if (value.equals(type.value)) {
                        return type;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Reads every extra from the activity's current intent. The title is set before uri is built,
     * so the checkPathSegments call inside setPageTitle sees the uri left by any earlier call.
     */
    public void readIntentExtras() {
        Intent intent = this.activity.getIntent();
        setPageTitle(intent.getStringExtra("WEB_TITLE"));
        this.postData = intent.getStringExtra("WEB_HTTP_POST_DATA");
        HybridAction.fromWireName(intent.getStringExtra("WEB_TOP_RIGHT_ACTION_NAVIGATION"));
        this.backType = intent.getStringExtra("WEB_BACK_TYPE");
        this.zoomDisabled = intent.getBooleanExtra("WEB_DISABLE_ZOOM", false);
        this.blankUrl = intent.getStringExtra("WEB_BLANK_URL");
        this.completeUrl = intent.getStringExtra("WEB_COMPLETE_URL");
        // logonType must be set before parseUrl runs below, because parseUrl appends the ss
        // parameter only for OBCO and IDEN logons.
        this.logonType = LogonType.fromValue(intent.getStringExtra("WEB_LOGON_TYPE"));
        this.signType = SignType.fromValue(intent.getStringExtra("WEB_SIGN_TYPE"));
        this.showUrl = intent.getStringExtra("SHOW_URL");
        if (this.showUrl != null) {
            // parseUrl also rewrites showUrl to the completed URL, so showUrl and uri end up
            // matching.
            this.uri = parseUrl(this.showUrl);
        }
        this.hasLogonOrSignType = (logonType != null) || (signType != null);
        // A new forwarder is created on each call. updateFromIntent does not replace it.
        this.callback = new HybridCallbackForwarder(this);
    }

    public void checkPathSegments() {
        if (uri != null && this.title != null && activity != null) {
            // The path segments are inspected, but no branch acts on them
            List<String> pathSegments = uri.getPathSegments();
            if ((pathSegments != null) && (pathSegments.size() > 2)) {
            } else if ((pathSegments != null) && (pathSegments.size() > 1)) {
            } else if (pathSegments != null) {
                int size = pathSegments.size();
            }
        }
    }

    /**
     * Reads the WebView cookie string for the private apps server URL, or for the private apps URL
     * when usePrivateAppsUrl is true. It returns the value of the first cookie whose trimmed name
     * equals cookieName, or null when there are no cookies or no match.
     */
    public String getCookieValue(String cookieName, boolean usePrivateAppsUrl) {
        CookieManager cookieManager = CookieManager.getInstance();
        String domain = BankApplication.instance.getSessionStore().getPrivateAppsServerUrl();
        if (usePrivateAppsUrl) {
            domain = BankApplication.instance.getSessionStore().getPrivateAppsUrl();
        }
        String cookies = cookieManager.getCookie(domain);
        Logger.logDebug("HybridHelper", "getPrivateAppsCookie domain: " + domain + " cookieName: " + cookieName);
        if (cookies == null) {
            return null;
        }

        String[] temp = cookies.split(";"); //split by ;
        for (String ar1 : temp) {
            // The limit of 2 keeps any '=' inside the value, so " k=a=b" gives name "k" and value
            // "a=b", and the loop below appends at most one piece. Parts without '=' are skipped
            // by the length check.
            String[] cookie = ar1.split("=", 2); //split by =
            if (cookie.length > 1) {
                if (cookie[0].trim().equals(cookieName)) {
                    StringBuilder val = new StringBuilder();
                    for (int i = 1; i < cookie.length; i++) {
                        val.append(cookie[i]);
                    }
                    return val.toString();
                }
            }
        }
        return null;
    }


    public void setPageTitle(String value) {
        // Only the first non-empty title is applied; later calls are ignored until
        // updateFromIntent clears title. The field is updated even when the activity is finishing,
        // but the activity title is not.
        if ((this.title == null || this.title.length() == 0) && (value != null && value.length() > 0)) {
            this.title = value;
            if (this.activity != null && !this.activity.isFinishing()) {
                this.activity.setTitle(this.title);
            }
            this.checkPathSegments();
        }
    }

    /**
     * Acts only on the home item. IDEN logons, or an intent flagged
     * IDEN_FLOW_PRE_LOGON_IDENTIFIER, clear the session and go to the main menu, and logoff
     * restarts the session; both return true. Null, normal or endtask calls onBackPressed but
     * returns false, and other back types such as mainmenu do nothing. Needs a non-null activity.
     */
    public boolean handleHomeItem(MenuItem item) {
        boolean retValue = false;
        if (item.getItemId() == android.R.id.home) {
            if (LogonType.IDEN.equals(logonType) || activity.getIntent().getBooleanExtra("IDEN_FLOW_PRE_LOGON_IDENTIFIER", false)) {
                UserManager.getInstance().clearSession();
                returnToMainMenu();
                retValue = true;
            } else if (backType != null && backType.equals("logoff")) {
                logOff();
                retValue = true;
            } else if (backType == null || (backType.equals("normal") || backType.equals("endtask"))) {
                activity.onBackPressed();
            }
        }
        return retValue;
    }

    /**
     * Parses the url and appends the isFrameless and channel parameters when missing,
     * and the ss parameter for OBCO and IDEN logon when missing.
     **/
    public final Uri parseUrl(String url) {
        // A parameter that is present but empty is treated the same as an absent one, so a value
        // is appended for it too.
        Uri urlUri = Uri.parse(url);
        String isFramelessParam = DeepLinkRouter.getParam("isFrameless", urlUri);
        if (isFramelessParam == null || isFramelessParam.isEmpty()) {
            urlUri = DeepLinkRouter.appendParam(urlUri, "isFrameless", "1");
        }
        String channelParam = DeepLinkRouter.getParam("channel", urlUri);
        if (channelParam == null || channelParam.isEmpty()) {
            urlUri = DeepLinkRouter.appendParam(urlUri, "channel", "H");
        }
        if (logonType != null && (logonType == LogonType.OBCO || logonType == LogonType.IDEN)) {
            String isScriatthParam = DeepLinkRouter.getParam("ss", urlUri);
            if (isScriatthParam == null || isScriatthParam.isEmpty()) {
                urlUri = DeepLinkRouter.appendParam(urlUri, "ss", "JS");
            }
        }

        // Side effect: showUrl is overwritten with the completed URL on every call.
        showUrl = urlUri.toString();
        return urlUri;
    }

    /**
     * Rereads the same extras as readIntentExtras, except the zoom flag, and then invalidates the
     * options menu so it is rebuilt for the new state. title is cleared first so the new title is
     * accepted; without a WEB_TITLE extra it stays null. When SHOW_URL is absent, showUrl becomes
     * null but uri keeps its previous value.
     */
    public void updateFromIntent(Intent intent) {
        this.title = null;
        setPageTitle(intent.getStringExtra("WEB_TITLE"));
        this.postData = intent.getStringExtra("WEB_HTTP_POST_DATA");
        HybridAction.fromWireName(intent.getStringExtra("WEB_TOP_RIGHT_ACTION_NAVIGATION"));
        this.backType = intent.getStringExtra("WEB_BACK_TYPE");
        this.completeUrl = intent.getStringExtra("WEB_COMPLETE_URL");
        this.blankUrl = intent.getStringExtra("WEB_BLANK_URL");
        this.logonType = LogonType.fromValue(intent.getStringExtra("WEB_LOGON_TYPE"));
        this.signType = SignType.fromValue(intent.getStringExtra("WEB_SIGN_TYPE"));
        this.showUrl = intent.getStringExtra("SHOW_URL");
        if (this.showUrl != null) {
            this.uri = parseUrl(this.showUrl);
        }
        this.hasLogonOrSignType = (logonType != null) || (signType != null);
        this.activity.invalidateOptionsMenu();
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void setupWebView(WebView webView, LoginCompleteListener loginCompleteListener, MessageListener messageListener) {
        this.externalCallback = messageListener;
        // Relies on uri having been set by readIntentExtras or updateFromIntent; without it no
        // cookie is set.
        configureCookies(webView);
        if (!zoomDisabled) {
            webView.setInitialScale(100);
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        LoginCompleteJsHandler javaScripHandler = new LoginCompleteJsHandler(loginCompleteListener);
        webView.addJavascriptInterface(javaScripHandler, LoginCompleteJsHandler.jsInterfaceName);
    }

    /**
     * Enables WebView debugging unless this is a release build, and sets the AppUserAgent cookie
     * for the bank's hosts.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureCookies(WebView webView) {
        if (!SdkVersion.isRelease()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Only hosts ending in one of the two checked suffixes get the cookie. uri.getHost() must
        // be non-null here.
        if (uri != null && (uri.getHost().endsWith(".bank.example") || uri.getHost().endsWith(".vendor.example"))) {
            CookieManager cookieManager = CookieManager.getInstance();
            String hostName = uri.getHost();
            cookieManager.setAcceptThirdPartyCookies(webView, true);
            if (!hostName.startsWith(".")) {
                hostName = StringUtils.concat(".", hostName);
            }

            ServerConfig serverConfig = BankApplication.instance.getSessionStore();
            String userAgent[] = serverConfig.getUserAgentHeader();
            String cookie = "";
            try {
                // Joins userAgent[1], the app name and the release info as "first second/third",
                // then URL-encodes the result. For example, "A B/C" becomes "A+B%2FC". userAgent
                // must have at least two entries.
                cookie = "AppUserAgent=" + URLEncoder.encode(String.format("%1$s %2$s/%3$s", userAgent[1], serverConfig.getAppName(), BankApplication.instance.getSessionStore().getReleaseInfo()), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // The cookie stays empty if the value can't be encoded
            }
            cookieManager.setCookie(hostName, cookie);
            // Flushes the cookie store so the new cookie is persisted.
            CookieSyncManager.createInstance(BankApplication.instance).sync();
        }
    }

    /**
     * Routes in a fixed order: deep links go to the router with callback, and URLs ending in .pdf,
     * ignoring case, open in an external viewer. tel: opens the dialer or shows a dialer-not-found
     * error, external: opens in another app, and anything else loads in this WebView. A deep link
     * ending in .pdf still goes to the router. Does nothing when activity or url is null.
     */
    public void handleUrl(WebView webView, String url) {
        if (activity != null && url != null) {
            if (DeepLinkRouter.isDeepLink(url)) {
                BankApplication.instance.getDeepLinkRouter().handleUrl(url, activity, webView, callback);
            } else if (url.toLowerCase().endsWith(".pdf")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this url
                }
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                // The error is shown only for the two base activity classes; for any other
                // activity a failed dial is silent.
                if (!AppUtils.startIntentIfResolvable(activity, intent)) {
                    if (activity instanceof BaseFragmentActivity) {
                        ((BaseFragmentActivity) activity).getFlowController().showErrorEnum(DialogErrorType.DIALER_NOT_FOUND);
                    } else if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).getFlowController().showErrorEnum(DialogErrorType.DIALER_NOT_FOUND);
                    }
                }
            } else if (url.startsWith("external:")) {
                // Strips the prefix, so "external:X" opens X with ACTION_VIEW.
                url = url.substring("external:".length());
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    activity.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    // no installed app handles this url
                }
            } else {
                webView.loadUrl(url);
            }
        }
    }

}
