package app.notification.info;

import android.view.View;

/**
 * Simple listener for reloading the webview when the user presses the error view
 */
public class ErrorRetryClickListener implements View.OnClickListener {
	public final InfoWebViewClient webViewClient;

	/**
	 * Keeps only the client so that a retry can reach that client's fragment and reload its stored
	 * url.
	 */
	public ErrorRetryClickListener(InfoWebViewClient webViewClient) {
		this.webViewClient = webViewClient;
	}

	@Override
	public void onClick(View v) {
		// Puts the loading view back before reloading; the client's finish or error callback then
		// replaces it.
		InfoMessageFragment.reload(webViewClient.fragment);
	}
}
