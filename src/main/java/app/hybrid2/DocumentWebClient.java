/*
 * Connects the load events of HybridWebViewClient to DocumentFragment's status layout. Errors are
 * shown over the web view, loads swap the spinner for content, and stopLoading is passed to the
 * fragment's web view.
 */
package app.hybrid2;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import app.resources.StringResources;
import app.util.AppUtils;

public class DocumentWebClient extends HybridWebViewClient {

    public final DocumentFragment fragment;

    public DocumentWebClient(DocumentFragment fragment, Activity activity, HybridHelper session, boolean hideOnStart) {
        super(activity, session, hideOnStart);
        this.fragment = fragment;
    }

    @Override
    public void onLoadError(String errorMessage) {
        // The error message from the base client is shown as is, without a connectivity check.
        fragment.showError(fragment.webView, errorMessage);
    }

    @Override
    public void onUrlLoaded(WebView view, String url) {
        // Content is shown and the web view layer reconfigured only when the base client recorded
        // no error code.
        if (errorCode == 0) {
            fragment.statusLayout.showContent(fragment.webView);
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
        fragment.webView.stopLoading();
    }
}
