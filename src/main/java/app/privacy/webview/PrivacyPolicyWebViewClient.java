/*
 * Drives the privacy policy screen from WebView events. A finished page switches the status layout
 * to the web view and uses the page title as the activity title. A load error shows a generic
 * error message, and every link navigation is handed to the activity's openUrl instead of loading
 * in the web view.
 */
package app.privacy.webview;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.resources.StringResources;
import app.util.AppUtils;

import com.lorbelio.business.ui.PrivacyPolicyActivity;

public class PrivacyPolicyWebViewClient extends WebViewClient {

	public final PrivacyPolicyActivity activity;

	public PrivacyPolicyWebViewClient(final PrivacyPolicyActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {

		super.onPageFinished(view, url);
		PrivacyPolicyActivity.getStatusLayout(activity).showContent(PrivacyPolicyActivity.getWebView(activity));
		// The title is read from the activity's web view after loading ends, so it is the loaded
		// page's title.
		final String title = PrivacyPolicyActivity.getWebView(activity).getTitle();
		activity.setTitle(title);

		AppUtils.configureWebViewLayer(PrivacyPolicyActivity.getWebView(activity));
	}

	@Override
	public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {

		super.onReceivedError(view, request, error);
		// This overload is also called for failed subresources, and each call shows the generic
		// error message over the web view.
		PrivacyPolicyActivity.getStatusLayout(activity)
							 .showMessage(PrivacyPolicyActivity.getWebView(activity), activity.getString(StringResources.error_generic_error));
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest url) {

		super.shouldOverrideUrlLoading(view, url);
		// Returning true stops the WebView from loading the URL itself; the activity decides how
		// to open it.
		activity.openUrl(view, url.getUrl()
										   .toString());
		return true;
	}

}
