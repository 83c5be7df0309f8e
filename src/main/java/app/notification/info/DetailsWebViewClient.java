package app.notification.info;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import app.ui.web.ErrorTrackingWebViewClient;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.mobile.ui.communication.informationmessage.InfoMessageDetailsActivity;

/**
 * Custom implementation of base WebViewClient which handles view state on certain events. It also starts
 * a new instance of the information message detail view for every link that is opened.
 */
public class DetailsWebViewClient extends ErrorTrackingWebViewClient {
	public final NewsInfoFragment fragment;

	public DetailsWebViewClient(NewsInfoFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageFinished(WebView view, String url) {
		// Content is shown only while mHttpStatusCode is 0; otherwise the error view stays
		// visible.
		if (this.errorCode == 0) {
			NewsInfoFragment.getStatusLayout(fragment).showContent(view);
		}

		// Runs after every finished load, error or not.
		AppUtils.setWebViewSoftwareLayer(NewsInfoFragment.getWebView(fragment));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Retry goes through loadMessages, so a cached overview URL is reloaded without a new
		// request.
		super.onReceivedError(view, errorCode, description, failingUrl);

		// Hide loading view and display error view
		fragment.showStatusMessage(view, fragment.getString(R.string.error_generic_error), new ReloadClickListener(this));
	}

	/**
	 * Every link opens a new InfoMessageDetailsActivity with the URL under "INTENT_EXTRA_URL";
	 * returning true keeps this web view on the overview page.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Bundle b = new Bundle();
		b.putString("INTENT_EXTRA_URL", url);
		AppUtils.startActivityWithExtras(fragment.getActivity(), InfoMessageDetailsActivity.class, b);

		return true;
	}
}
