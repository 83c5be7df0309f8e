/*
 * Keeps the code of the latest load error and resets it to 0 whenever a page starts, so it holds
 * only errors raised since the latest page start.
 */
package app.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Simple implementation of {@link WebViewClient} which tracks errors
 *
 */
public class ErrorTrackingWebViewClient extends WebViewClient {

	/** The error code */
	public int errorCode = 0;

	public ErrorTrackingWebViewClient() {
		super();
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		this.errorCode = 0;
	}

    @Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		this.errorCode = errorCode;
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
