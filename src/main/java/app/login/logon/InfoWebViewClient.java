/*
 * Web client for the information message page. When loading ends without an error it shows the
 * content; on a failure it shows an error with a retry button. It keeps every link out of the
 * WebView: media links go through AppUtils.openMediaFile, and other links open in the external
 * browser.
 */
package app.login.logon;

import android.annotation.SuppressLint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;

import app.base.BaseActivity;
import app.ui.web.ErrorTrackingWebViewClient;
import app.user.UserManager;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;

import java.net.MalformedURLException;
import java.net.URL;

public class InfoWebViewClient extends ErrorTrackingWebViewClient {

    public final InfoMessageFragment fragment;

    public InfoWebViewClient(InfoMessageFragment infoMessageFragment) {
        this.fragment = infoMessageFragment;
    }

    @SuppressLint("NewApi")
    @Override
    public void onPageFinished(WebView view, String url) {
        // errorCode comes from ErrorTrackingWebViewClient, and zero is taken to mean no error, so
        // an error view is not covered by the content.
        if (errorCode == 0) {
            InfoMessageFragment.getStatusLayout(fragment).showContent(view);
        }

        AppUtils.setWebViewSoftwareLayer(InfoMessageFragment.getWebView(fragment));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The superclass call runs first, so its error tracking happens before the error view is
        // shown.
        super.onReceivedError(view, errorCode, description, failingUrl);

        String errorMessage = fragment.getString(R.string.error_generic_error);
        RetryClickListener retryListener = new RetryClickListener(this);
        SwipeRefreshLayout swipeRefreshLayout = fragment.swipeRefresh;
        // If the fragment has a swipe refresh spinner, it is stopped so it does not keep spinning
        // behind the error.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        fragment.statusLayout.showError(view, errorMessage, retryListener);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        if (AppUtils.openMediaFile(url, fragment.getActivity(), ((BaseActivity) fragment.getActivity()).getIdleTimer(), InfoMessageFragment.getCallback(fragment)))
            return true;

        URL baseUrl;
        try {
            baseUrl = new URL(UserManager.getInstance().getActiveUser().market.termsUrl);

            String updatedUrl = url.replaceAll("file:///", "http://" +
                                                           baseUrl.getHost() + "/");

            // Open all other links in external webbrowser
            AppUtils.openUrlInBrowser(fragment.getActivity(), updatedUrl);

        } catch (MalformedURLException ex) {
            // URL could not be parsed. If direct link, the link will not be opened.
        }
        // true is returned on every path, so the WebView never loads a link itself. If the terms
        // URL does not parse, nothing opens.
        return true;
    }

}
