package app.notification.info;

import android.annotation.SuppressLint;
import android.webkit.WebView;

import app.base.BaseActivity;
import app.ui.web.ErrorTrackingWebViewClient;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;

/**
 * Custom web view client that shows the page content once it has loaded and overrides click
 * events on links in order to open them as media files.
 */
public class InfoWebViewClient extends ErrorTrackingWebViewClient {
	public final InfoMessageFragment fragment;

	public InfoWebViewClient(InfoMessageFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressLint("NewApi")
	@Override
	public void onPageFinished(WebView view, String url) {
		// Content is shown only while mHttpStatusCode is 0; any other value leaves the current
		// status view, such as the error view, in place.
		if (this.errorCode == 0) {
			InfoMessageFragment.getStatusLayout(fragment).showContent(view);
		}

		// Runs after every finished load, whether or not an error was recorded.
		AppUtils.setWebViewSoftwareLayer(InfoMessageFragment.getWebView(fragment));
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

		InfoMessageFragment.getErrorStatusLayout(fragment).showError(view, fragment.getString(R.string.error_generic_error), new ErrorRetryClickListener(this));
	}

	/**
	 * Returning true stops the web view from following any link itself; every URL goes to the
	 * media opener instead.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		AppUtils.openMediaFile(url, fragment.getActivity(), ((BaseActivity) fragment.getActivity()).getIdleTimer(), InfoMessageFragment.getListener(fragment));

		return true;
	}
}
