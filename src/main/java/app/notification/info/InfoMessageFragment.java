/*
 * Shows one info message page in a WebView, loading the URL held in the url field. A loading
 * overlay covers the view until InfoWebViewClient reports that the page finished or failed. Links
 * tapped in the page are passed, as media, to the hosting activity through the MediaOpenCallback
 * captured in onAttach. The static accessors let the client and the retry listener reach this
 * fragment's web view, status layout and listener.
 */
package app.notification.info;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.base.BaseFragment;
import app.currency.dialog.MediaOpenCallback;
import app.tracking.ActionName;
import app.tracking.AnalyticsTracker;
import app.tracking.AppArea;
import app.tracking.PageName;
import app.tracking.SectionName;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.StatusLayout;

/**
 * Fragment class that shows info message details in a web view
 *
 */
public class InfoMessageFragment extends BaseFragment {
	public static final String TAG = "b.d.a.f.c.d.c.c";
	public View rootView;
	public WebView webView;
	public String url;
	/**
	 * Set from the hosting activity in onAttach. InfoWebViewClient passes it on whenever a link is
	 * opened.
	 */
	public MediaOpenCallback listener;

    public static MediaOpenCallback getListener(InfoMessageFragment infoMessageFragment) {
		return infoMessageFragment.listener;
	}

    /**
     * ErrorRetryClickListener calls this after an error. It shows the loading overlay again and
     * reloads the same url.
     */
    public static void reload(InfoMessageFragment infoMessageFragment) {
		WebView web = infoMessageFragment.webView;
		String message = infoMessageFragment.getString(R.string.common_waitdialog_message);
		infoMessageFragment.statusLayout.showLoading(web, message);
		infoMessageFragment.webView.loadUrl(infoMessageFragment.url);
	}

	/**
	 * Returns the status layout used to show load errors
	 */
    public static StatusLayout getErrorStatusLayout(InfoMessageFragment fragment) {
		// Returns the same layout as getStatusLayout. InfoWebViewClient uses this one to show load
		// errors with a retry action.
		return fragment.statusLayout;
	}

	public static StatusLayout getStatusLayout(InfoMessageFragment fragment) {
		return fragment.statusLayout;
	}

	public static WebView getWebView(InfoMessageFragment fragment) {
		return fragment.webView;
	}

	@Override
	public boolean allowsRefresh() {
		// When the web view has history, this steps back one page and returns true. With no
		// history it returns false and changes nothing.
		if (webView.canGoBack()) {
			webView.goBack();
			return true;
		}

		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_info_messages, null);
		bindStatusLayout(rootView);
		AnalyticsTracker.getInstance().trackScreen(AppArea.MAIN, SectionName.INFO_MESSAGES, PageName.DETAILS, ActionName.NONE);

		webView = (WebView) rootView.findViewById(R.id.communication_center_info_message_webview);
		WebSettings settings = webView.getSettings();
		// Overview mode together with a wide viewport makes the page fit its width to the screen.
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
		AppUtils.resetWebView(webView);
        webView.setWebViewClient(new InfoWebViewClient(this));
		AppUtils.configureWebSettings(webView);
		WebView web = webView;
		String message = getString(R.string.common_waitdialog_message);
		statusLayout.showLoading(web, message);
		// url is not read from the arguments here, so it must be assigned before the view is
		// created.
		webView.loadUrl(this.url);

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The activity must implement MediaOpenCallback. Otherwise attaching fails at once
			// with a RuntimeException.
			listener = (MediaOpenCallback) getActivity();
		} catch (ClassCastException e) {
			throw new RuntimeException("Activity must implement WebViewHelper.OnShowImageListener");
		}
	}
}
