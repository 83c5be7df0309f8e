/*
 * Shows the news overview page in a single WebView. When no overview URL is cached, loadMessages
 * fetches it through the shared InformationMessageHolder, and NewsLoadCallback stores the URL and
 * loads it. Later calls load the cached URL directly. DetailsWebViewClient removes the overlay
 * when a page finishes without error, opens tapped links in a new details activity and offers a
 * retry that calls loadMessages.
 */
package app.notification.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import app.base.BaseFragment;
import app.model.message.InformationMessageHolder;
import app.model.message.InformationMessageUrl;
import app.model.message.InformationMessageUrlRequest;
import app.util.AppUtils;

import com.lorbelio.business.mobile.R;
import com.lorbelio.business.widget.StatusLayout;

/**
 * Simple fragment class that contains a single webview. This webview can be refreshed and handles
 * internal URLs by starting a new information message details activity.
 *
 */
public class NewsInfoFragment extends BaseFragment {

    public static final String TAG = "b.d.a.f.c.d.c.h";
    /**
     * Stays null until the first successful fetch. From then on, reloads skip the request and load
     * overviewUrl directly.
     */
    public InformationMessageUrl messageUrl;
    public View rootView;
    public WebView webView;

    public static StatusLayout getStatusLayout(NewsInfoFragment fragment) {
		return fragment.statusLayout;
	}

	public static WebView getWebView(NewsInfoFragment fragment) {
		return fragment.webView;
	}

	public static InformationMessageUrl getMessageUrl(NewsInfoFragment fragment) {
		return fragment.messageUrl;
	}

	public static InformationMessageUrl setMessageUrl(NewsInfoFragment fragment, InformationMessageUrl informationMessageUrl) {
		fragment.messageUrl = informationMessageUrl;
		return informationMessageUrl;
	}

	public void loadMessages() {
		final WebView web = webView;
		String message = getString(R.string.common_waitdialog_message);
		// The overlay is shown on both paths. It is removed by DetailsWebViewClient, or by an
		// error view if the fetch or page load fails.
		statusLayout.showLoading(web, message);

		if (this.messageUrl == null) {
			// The holder is created on first use and kept in a static field, so all callers share
			// its single request slot.
			if (InformationMessageHolder.instance == null) {
				InformationMessageHolder.instance = new InformationMessageHolder();
			}
			InformationMessageHolder holder = InformationMessageHolder.instance;
			NewsLoadCallback callback = new NewsLoadCallback(this, this, null);
			// Cancel a running request before starting a new one
			holder.cancelRequest(holder.request);
			holder.request = new InformationMessageUrlRequest(holder, callback);
			// The request is sent with the single argument News.
			holder.request.execute(new String[]{"News"});
		} else {
			webView.loadUrl(this.messageUrl.overviewUrl);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_info_messages, null);
		bindStatusLayout(rootView);

		webView = (WebView) rootView.findViewById(R.id.communication_center_info_message_webview);
		AppUtils.resetWebView(webView);
        DetailsWebViewClient webViewClient = new DetailsWebViewClient(this);
        webView.setWebViewClient(webViewClient);
		AppUtils.configureWebSettings(webView);
		// Loading starts once the client is attached, so the first page's finish and error events
		// already reach DetailsWebViewClient.
		loadMessages();

		return rootView;
	}
}
