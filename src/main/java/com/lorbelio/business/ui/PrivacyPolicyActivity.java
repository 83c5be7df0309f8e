package com.lorbelio.business.ui;

import android.os.Bundle;
import android.webkit.WebView;

import app.base.BankApplication;
import app.base.BaseActivity;
import app.privacy.webview.PrivacyPolicyWebViewClient;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.StatusLayout;

/**
 * Shows the bank's privacy policy page from the public server in a web view. The page title
 * becomes the screen title once it has loaded.
 */
public class PrivacyPolicyActivity extends BaseActivity {

    public static final String PRIVACY_POLICY_PATH = "/pub/privacy/privacy.aspx";

    public WebView webView;

    public static WebView getWebView(PrivacyPolicyActivity activity) {
        return activity.webView;
    }

    public static StatusLayout getStatusLayout(PrivacyPolicyActivity activity) {
        return activity.statusLayout;
    }

    @Override
    public String getScreenTitle() {
        return getString(R.string.gdpr_popup_title);
    }

    @Override
    public void refreshContent() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        initDataView(findViewById(android.R.id.content));

        webView = (WebView) findViewById(R.id.privacy_policy_webview);
        webView.setWebViewClient(new PrivacyPolicyWebViewClient(this));
        statusLayout.showLoading(webView, getString(R.string.common_waitdialog_message));
        webView.loadUrl(BankApplication.instance.getSessionStore().getPublicServerUrl() + PRIVACY_POLICY_PATH);
    }

    /**
     * Web links load in the same view; any other scheme, such as mailto or tel, goes to the app
     * that handles it, if there is one.
     */
    public void openUrl(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
        } else {
            AppUtils.openUrlInBrowser(this, url);
        }
    }
}
