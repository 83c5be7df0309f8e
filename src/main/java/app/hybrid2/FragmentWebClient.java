/*
 * Connects the load events of HybridWebViewClient to BrowserFragment. Errors, spinners and
 * finished loads go to the fragment's status layout. A successful load also copies the page title
 * into the session.
 */
package app.hybrid2;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import app.resources.StringResources;
import app.util.AppUtils;

public class FragmentWebClient extends HybridWebViewClient {

    public final BrowserFragment fragment;

    public FragmentWebClient(BrowserFragment fragment, Activity activity, HybridHelper session, boolean hideOnStart) {
        super(activity, session, hideOnStart);
        this.fragment = fragment;
    }

    @Override
    public void onLoadError(String errorMessage) {
        // Prefer a connectivity message when the network is unavailable.
        if (!AppUtils.isNetworkAvailable()) {
            // A lost network replaces the client's error text with the no-connection message.
            fragment.showError(fragment.webView, fragment.getString(StringResources.error_no_internet_connection_message));
        }else {
            fragment.showError(fragment.webView, errorMessage);
        }
    }

    @Override
    public void onUrlLoaded(WebView view, String url) {
        // errorCode is kept by the base client. With a value of zero, the loaded page's title
        // becomes the session title and the content is shown.
        if (errorCode == 0) {
            final String webPageTitle = fragment.webView.getTitle();
            fragment.hybridHost.getSession().setPageTitle(webPageTitle);
            fragment.showStatusView(fragment.webView);
            AppUtils.configureWebViewLayer(fragment.webView);
        } else {
            Uri uri = fragment.hybridHost.getSession().uri;
        }
    }

    @Override
    public void showSpinner(WebView view) {
        fragment.showStatus(view, fragment.getString(StringResources.common_waitdialog_message));
    }

    @Override
    public void onPageLoaded(WebView view) {
        fragment.showStatusView(view);
    }

    @Override
    public void stopLoading() {
        // Stops the fragment's web view rather than the view passed to the other callbacks.
        fragment.webView.stopLoading();
    }
}
