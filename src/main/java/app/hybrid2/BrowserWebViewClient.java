/*
 * Binds the shared WebView callbacks to one HybridBrowserFragment, turning load start, finish and
 * error into spinner, status view and error display on that fragment. After a finished load it
 * copies cookies to showUrl on newer targets. It then reloads content once if a blank URL was
 * pending, and otherwise either records the page title or reports a null document to browserHost.
 */
package app.hybrid2;

import android.app.Activity;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebView;

import app.resources.StringResources;
import app.util.AppUtils;

public class BrowserWebViewClient extends HybridWebViewClient {
    public final HybridBrowserFragment fragment;

    public BrowserWebViewClient(HybridBrowserFragment fragment, Activity activity, HybridHelper session, boolean hideOnStart) {
        super(activity, session, hideOnStart);
        this.fragment = fragment;
    }

    @Override
    public void onPageLoaded(WebView webView) {
        this.fragment.showStatusView(webView);
    }

    @Override
    public void showSpinner(WebView webView) {
        // The spinner is only shown while the fragment has an unfinished activity, is visible and
        // is not being removed, so a load that starts during teardown touches no views.
        if (fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()
                && this.fragment.isVisible()
                && !this.fragment.isRemoving()) {
            this.fragment.showStatus(webView, this.fragment.getString(StringResources.common_waitdialog_message));
        }
    }

    @Override
    public void onLoadError(String message) {
        // Without a network the caller's message is replaced by the no-connection text; otherwise
        // the message, which the base client passes as the generic error, is shown as given.
        if (!AppUtils.isNetworkAvailable()) {
            this.fragment.showError(this.fragment.webView, this.fragment.getString(StringResources.error_no_internet_connection_message));
        } else {
            this.fragment.showError(this.fragment.webView, message);
        }

    }

    @Override
    public void stopLoading() {
        this.fragment.webView.stopLoading();
    }

    @Override
    public void onUrlLoaded(WebView webView, String url) {
        // Above API 30, the loaded URL's cookies go through extractNssid and are set for
        // showUrl, so later showUrl loads carry them.
        if (this.fragment.getActivity().getApplicationInfo().targetSdkVersion > 30) {
            String cookie = CookieManager.getInstance().getCookie(url);
            HybridHelper helper = this.fragment.hybridHost.getSession();
            CookieManager.getInstance().setCookie(helper.showUrl, this.fragment.extractNssid(cookie));
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.fragment.webView, true);
        }

        // blankUrl is cleared before loadContent, so when that next load finishes this branch is
        // skipped instead of loading again.
        if (fragment.hybridHost.getSession().blankUrl != null) {
            fragment.hybridHost.getSession().blankUrl = null;
            fragment.loadContent();
        } else {
            // errorCode is reset to 0 in onPageStarted and set in onReceivedError; a nonzero code
            // here hands browserHost a null document instead of showing the page.
            if (this.errorCode == 0) {
                this.fragment.showStatusView(this.fragment.webView);
                String title = this.fragment.webView.getTitle();
                fragment.hybridHost.getSession().setPageTitle(title);
                AppUtils.configureWebViewLayer(fragment.webView);
            } else {
                Uri uri = fragment.hybridHost.getSession().uri;
                fragment.browserHost.onDocumentReceived(null);
            }
        }
    }
}
