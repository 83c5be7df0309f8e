/*
 * Shows a hybrid session's page in a web view and relays page lifecycle to the page's own scripts.
 * onAttach stores the host activity as HybridHost and NavigationListener, which are required, and
 * as PageStateListener when it implements one. onCreateView then reads the host's session to wire
 * up the web view. It installs a FragmentWebClient for load events and a ViewEventHandler for page
 * messages, and finally loads the session's showUrl. The public fields are shared state: the
 * client and the handler read and write them through their fragment reference.
 */
package app.hybrid2;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.base.BaseFragment;
import app.navigation.FlowType;
import app.resources.ColorResources;
import app.resources.Layouts;
import app.resources.StringResources;
import app.resources.ViewIds;
import app.util.AppUtils;

import com.lorbelio.business.widget.StatusLayout;

public class BrowserFragment extends BaseFragment implements LoginCompleteListener {

    /**
     * Used by ViewEventHandler to hand a receipt redirect to the host; onAttach guarantees it is
     * set.
     */
    public NavigationListener loginHost;
    public HybridHost hybridHost;
    /**
     * Stays null when the activity does not implement PageStateListener, so readers must
     * null-check it.
     */
    public PageStateListener pageListener;

    /**
     * Kept in a field because onPause, onResume and ViewEventHandler read its pageFinished,
     * errorCode and loadAborted state.
     */
    public HybridWebViewClient webClient;
    public WebView webView;
    /**
     * Written by ViewEventHandler when the page reports security ready.
     */
    public FlowType securityResult;
    public View rootView;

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

            // A nonzero errorCode marks a failed load. The session's path segments are checked
            // only after a load without error.
            if (webClient.errorCode != 0) {
                Uri uri = hybridHost.getSession().uri;
            } else {
                hybridHost.getSession().checkPathSegments();
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the layout and initialize the statuslayout.
        rootView = inflater.inflate(Layouts.fragment_hybrid_browser, container, false);
        rootView.setBackgroundColor(getResources().getColor(ColorResources.white));
        bindStatusLayout(rootView);
        statusLayout.setColorScheme(StatusLayout.ColorScheme.DARK);

        // Initialize the webview
        webView = (WebView) rootView.findViewById(ViewIds.webview);
        AppUtils.configureWebViewLayer(webView);

        // The session binds the web view to this fragment and routes page messages to a
        // ViewEventHandler built on it.
        final HybridHelper session = hybridHost.getSession();
        session.setupWebView(webView, this, new ViewEventHandler(this));
        // Sessions with a logon or sign type tell the client to keep the page hidden at the start.
        final boolean hideOnStart = hybridHost.getSession().hasLogonOrSignType;

        // The web client is installed before the first loadUrl, so events from the first page
        // reach it.
        webClient = new FragmentWebClient(this, getActivity(), hybridHost.getSession(), hideOnStart);
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(new WebChromeClient());

        // Show the wait spinner while the page loads.
        statusLayout.showLoading(webView, getString(StringResources.common_waitdialog_message));

        // The page is loaded last, after the spinner, both clients and the message handler are in
        // place.
        webView.loadUrl(hybridHost.getSession().showUrl);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            hybridHost = (HybridHost) activity;
            loginHost = (NavigationListener) activity;
        } catch (ClassCastException e) {
            // The ClassCastException is wrapped so the error names the activity class and both
            // interfaces it lacks.
            throw new IllegalArgumentException(activity.getClass().getName() +
                    " must implement " + HybridHost.class.getName() + " and " + NavigationListener.class.getName(), e);
        }

        try {
            HybridBrowserHost browserHost = (HybridBrowserHost) activity;
        } catch (ClassCastException e) {
            // Do nothing. Activity does not implement.
        }
        try {
            // A missing PageStateListener is tolerated; the field then stays null.
            pageListener = (PageStateListener) activity;
        } catch (ClassCastException e) {
            // Do nothing. Activity does not implement.
        }
    }

    @Override
    public void onLoginComplete(String drn, String wses, String waft) {
        // Does nothing
    }

}
