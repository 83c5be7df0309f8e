/*
 * Main hybrid browser screen for a session held by the host activity. It is created through
 * newInstance or newInstanceWithArgs, and the arguments decide whether onCreateView loads content
 * at once. onAttach requires HybridHost and keeps the optional host interfaces as null when they
 * are missing. onCreateView wires the web view to a BrowserWebViewClient and a
 * HybridMessageHandler. loadContent then chooses how to open the page: a blank URL, a POST, a
 * session-creation request for logon types, or a plain load. onActivityResult handles request code
 * 1000 by rewriting intent extras, refreshing the session and reloading. onLoginComplete turns an
 * NSSID cookie into a BNS session request, or restarts the session when there is none.
 */
package app.hybrid2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.BankApplication;
import app.base.BaseFragment;
import app.base.BaseFragmentActivity;
import app.currency.dialog.SdkVersion;
import app.logging.Logger;
import app.logon.BnsRequest;
import app.logon.CookieHeaderRequest;
import app.logon.NetworkManager;
import app.navigation.FlowType;
import app.payment.sign.SignOperation;
import app.payment.sign.SignRequest;
import app.resources.ColorResources;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.AppUtils;

import app.util.StringUtils;

import com.lorbelio.business.widget.StatusLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * Web browser fragment. The web browser displays the web content requested by the parent
 * activity. The fragment requires that the Activity implements HybridHost.
 *
 */
public class HybridBrowserFragment extends BaseFragment implements LoginCompleteListener {

    private static final String TAG = "HybridBrowserFragment";

    /**
     * Argument key read in onCreateView; when it is absent, loading happens at once.
     */
    private static final String SHOULD_LOAD_DATA = "SHOULD_LOAD_DATA";

    public HybridHost hybridHost;
    public HybridBrowserHost browserHost;
    public PageCancelListener documentHost;
    public NavigationListener loginHost;
    public PageStateListener pageListener;

    public WebView webView;
    public ViewGroup rootView;
    public HybridWebViewClient webClient;

    public FlowType securityResult;
    /**
     * Starts LIGHT. loadContent switches it to DARK for non-IDEN logon types and applies it at the
     * end of each load.
     */
    public StatusLayout.ColorScheme colorScheme = StatusLayout.ColorScheme.LIGHT;

    /**
     * Continues an IDEN logon when the session holds IDEN data, otherwise reports the missing
     * session to the host activity.
     *
     * @param fragment Hybrid browser fragment
     */
    public static void handleMissingSession(HybridBrowserFragment fragment) {
        final HybridHelper session = fragment.hybridHost.getSession();
        // An IDEN logon continues only when IDEN data is present. In every other case the browser
        // host's onNoSession is called.
        if (HybridHelper.LogonType.IDEN.equals(session.logonType) && session.getIdenData() != null) {
            BankApplication.getIdenLauncher().launch(fragment.hybridHost.getSession().getIdenData(), fragment.getActivity());
        } else {
            fragment.browserHost.onNoSession();
        }
    }

    /**
     * Passing false defers loading until a caller invokes loadContent itself.
     */
    public static final HybridBrowserFragment newInstance(final boolean shouldLoadData) {
        HybridBrowserFragment fragment = new HybridBrowserFragment();
        final Bundle args = new Bundle();
        args.putBoolean(SHOULD_LOAD_DATA, shouldLoadData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * With null args the fragment gets no arguments, and onCreateView treats that as a request to
     * load.
     */
    public static final HybridBrowserFragment newInstanceWithArgs(final Bundle args) {
        HybridBrowserFragment fragment = new HybridBrowserFragment();

        if (args != null) {
            fragment.setArguments(args);
        }

        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Notify the page only once it has finished loading.
        if (webView != null && webClient != null && webClient.pageFinished) {
            webView.loadUrl("javascript:pageDisappears()");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Notify the page only once it has finished loading.
        if (webView != null && webClient != null && webClient.pageFinished) {
            webView.loadUrl("javascript:pageAppears()");

            if (webClient.errorCode != 0) {
                Uri uri = hybridHost.getSession().uri;
            } else {
                hybridHost.getSession().checkPathSegments();
            }
        }
    }

    public void loadContent() {
        // Show the wait spinner while the content loads.
        statusLayout.showLoading(webView, getString(StringResources.common_waitdialog_message));

        final HybridHelper session = hybridHost.getSession();

        // Branch order sets precedence: a blank URL wins over POST data, POST data over a logon
        // type, and a logon type over a plain load of showUrl.
        if (session.blankUrl != null) {

            final HybridHelper newSession = hybridHost.getSession();
            webView.loadUrl(newSession.blankUrl);

        } else {

            if (session.postData != null) {
                // String.getBytes() uses the platform default charset, which is UTF-8 on Android.
                webView.postUrl(session.showUrl, session.postData.getBytes());

            } else {
                if (session.logonType != null) {
                    // Transparent background for all logon types except IDEN
                    if (!HybridHelper.LogonType.IDEN.equals(session.logonType)) {
                        rootView.setBackgroundColor(getResources().getColor(ColorResources.transparent));
                        colorScheme = StatusLayout.ColorScheme.DARK;
                    }
                    // The web view is not loaded on this path; LoadUrlCallback continues the
                    // flow once the session request returns.
                    final NetworkManager sessionManager = NetworkManager.getInstance();
                    LoadUrlCallback callback = new LoadUrlCallback(this, getActivity());
                    // NetworkManager has one commodityLoader slot, so a pending request is
                    // cancelled before it is replaced.
                    sessionManager.cancelRequest(sessionManager.commodityLoader);
                    sessionManager.commodityLoader = new CookieHeaderRequest(sessionManager, BankApplication.instance.getSessionManager(), callback);
                    sessionManager.commodityLoader.execute("/GLA/CreateSession");
                } else {
                    // For apps targeting above SDK 30, the cached cookie text is set for showUrl
                    // and third-party cookies are allowed before loading. Otherwise the page is
                    // loaded directly.
                    if (getActivity().getApplicationInfo().targetSdkVersion > 30) {
                        CookieManager.getInstance().setCookie(session.showUrl, AppUtils.cachedText);
                        CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                        webView.loadUrl(session.showUrl);
                    } else {
                        webView.loadUrl(session.showUrl);
                    }

                }
            }

        }

        // Applied after showLoading, so the spinner takes the scheme chosen in the branches above.
        statusLayout.setColorScheme(colorScheme);

    }

    /**
     * Get data to confirm in sign confirm screen
     *
     * @param fragment Hybrid browser fragment
     * @return SignRequest data
     */
    public static SignRequest getSignConfirmData(HybridBrowserFragment fragment) {
        // get sign confirm data
        SignRequest signRequest;
        // A serialized request passed in the arguments is used when present. Otherwise a new
        // CREATE request is built.
        if (fragment.getArguments() != null && fragment.getArguments().containsKey("SIGN_CONFIRM_DATA")) {
            signRequest = (SignRequest) fragment.getArguments().getSerializable("SIGN_CONFIRM_DATA");
        } else {
            if (fragment.getArguments() != null && fragment.getArguments().containsKey("SIGN_CONFIRM_STARTED_FROM")) {
                SignRequest.SignStartScreen startScreen = (SignRequest.SignStartScreen) fragment.getArguments()
                        .getSerializable("SIGN_CONFIRM_STARTED_FROM");
            }
            signRequest = new SignRequest(SignOperation.CREATE);
        }
        return signRequest;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout and initialize the statuslayout.
        rootView = (ViewGroup) inflater.inflate(Layouts.fragment_hybrid_browser, container, false);
        bindStatusLayout(rootView);

        // Initialize the webview
        webView = (WebView) rootView.findViewById(ViewIds.webview);
        AppUtils.configureWebViewLayer(webView);

        final HybridHelper session = hybridHost.getSession();
        // The session connects the web view to this fragment and routes page messages to a
        // HybridMessageHandler.
        session.setupWebView(webView, this, new HybridMessageHandler(this));
        final boolean hideOnStart = hybridHost.getSession().hasLogonOrSignType;

        webClient = new BrowserWebViewClient(this, getActivity(), hybridHost.getSession(), hideOnStart);
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new WebChromeClient());
        // Mixed content mode is set only on SDK 21 and later.
        if (AppUtils.isSdkAtLeast(21)) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        final Bundle args = getArguments();
        // Content is loaded when there are no args, when the key is missing, or when the key is
        // true. Only an explicit false defers it.
        final boolean shouldLoadData = args == null || !args.containsKey(SHOULD_LOAD_DATA) || args.getBoolean(SHOULD_LOAD_DATA, true);

        if (shouldLoadData) {
            loadContent();
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // Only HybridHost is required; its absence becomes an IllegalArgumentException that
            // names the activity.
            hybridHost = (HybridHost) activity;
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(activity.getClass().getName() +
                    " must implement " + HybridHost.class.getName(), e);
        }
        try {
            // The optional hosts below stay null when the activity lacks them.
            browserHost = (HybridBrowserHost) activity;
        } catch (ClassCastException e) {
            // Do nothing. Activity does not implement.
        }
        try {
            documentHost = (PageCancelListener) activity;
        } catch (ClassCastException e) {
            // Do nothing. Activity does not implement.
        }
        try {
            loginHost = (NavigationListener) activity;
        } catch (ClassCastException e) {
            // Do nothing. Activity does not implement.
        }
        try {
            pageListener = (PageStateListener) activity;
        } catch (ClassCastException e) {
            // Do nothing. Activity does not implement.
        }
    }

    /**
     * Builds an NSSID set-cookie string from a cookie header.
     *
     * @param cookieHeaderString Cookie Header
     * @return String nssid
     */
    public final String extractNssid(String cookieHeaderString) {
        ArrayList<String> cookies = new ArrayList<>();
        // For "a=1; NSSID=abc; NSSID=d=e", the segments split at the first '=' only, so cookies
        // collects "abc" and "d=e".
        String[] cookieData = cookieHeaderString.split(";");
        for (String cookie : cookieData) {
            String[] keyValueCookie = cookie.split("=", 2);
            if (keyValueCookie[0].trim().equalsIgnoreCase("NSSID")) {
                cookies.add(keyValueCookie[1]);
            }
        }

        StringBuilder nssidHeader = null;

        if (cookies.size() > 0) {
            String forwardSlashDom = BankApplication.instance.getSessionStore().getPrivateAppsServerUrl();
            // The scheme prefix is stripped and a leading dot is ensured, so the cookie domain
            // also covers subdomains of the server host.
            forwardSlashDom = forwardSlashDom.replace("https://", "").replace("http://", "");
            if (!forwardSlashDom.startsWith(".")) {
                forwardSlashDom = StringUtils.concat(".", forwardSlashDom);
            }

            nssidHeader = StringUtils.newBuilder("NSSID=");
            // Uses only last NSSID cookie data
            nssidHeader.append(cookies.get(cookies.size() - 1));
            nssidHeader.append("; path=/");
            nssidHeader.append("; domain=").append(forwardSlashDom);
            nssidHeader.append("; httpOnly; secure");
        }
        // Returns null when no NSSID cookie was found in the header.
        return null != nssidHeader ? nssidHeader.toString() : null;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful step-up, the POST data and logon type extras are dropped, and a hybrid
        // sign type, blank URL and StepUpComplete show URL are set. The session is then rebuilt
        // from the intent before loadContent reloads.
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {

            Intent intent = getActivity().getIntent();
            intent.removeExtra("WEB_HTTP_POST_DATA");
            intent.removeExtra("WEB_LOGON_TYPE");
            intent.putExtra("WEB_SIGN_TYPE", HybridHelper.SignType.HYBRID.value);
            // Appending the current time in milliseconds gives each blank URL a distinct value.
            String blankUrl = BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + HybridHelper.SignType.HYBRID.url + new Date().getTime();
            intent.putExtra("WEB_BLANK_URL", blankUrl);
            String nextUrl = BankApplication.instance.getSessionStore().getPrivateAppsServerUrl() + "/BHS/Security/StepUpComplete.aspx";
            intent.putExtra("SHOW_URL", nextUrl);
            hybridHost.getSession().updateFromIntent(intent);
            loadContent();

        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == 1000) {
            // Cancelling the step-up closes the screen the same way a back press does.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onLoginComplete(final String drn, final String wses, final String waft) {
        // The runnable is posted to the UI thread before any session work starts.
        getActivity().runOnUiThread(new SpinnerTimeoutRunnable(this));
        Logger.logDebug(TAG, "onLoginCompleteDataReceived");
        final HybridHelper session = hybridHost.getSession();
        // Only an IDEN logon asks getCookieValue to clear the cookie as it is read.
        final boolean autoclear = HybridHelper.LogonType.IDEN.equals(session.logonType);
        final String nssid = session.getCookieValue("NSSID", autoclear);

        // A non-empty NSSID switches demo mode and replaces any pending commodityLoader with a BNS
        // session request carrying drn. A missing or empty NSSID restarts the session instead.
        if (nssid != null && nssid.length() > 0) {
            NetworkManager.updateDemoMode(nssid);
            Logger.logDebug(TAG, "onLoginCompleteDataReceived NSSID received");
            final NetworkManager remoteSessionManager = NetworkManager.getInstance();
            StartIdentificationRetryCallback callback = new StartIdentificationRetryCallback(this, getActivity());
            remoteSessionManager.cancelRequest(remoteSessionManager.commodityLoader);
            remoteSessionManager.commodityLoader = new BnsRequest(remoteSessionManager, BankApplication.instance.getSessionManager(), callback, drn);
            remoteSessionManager.commodityLoader.execute("/BNS/CreateSession");
        } else {
            final BaseFragmentActivity bna = (BaseFragmentActivity) getActivity();
            bna.restartSession();
        }
    }

}
