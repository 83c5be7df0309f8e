/*
 * Shows the fragment's wait status over its WebView; HybridMessageHandler posts it with
 * runOnUiThread before starting session creation.
 */
package app.hybrid2;

import app.resources.StringResources;

public class ShowSpinnerRunnable implements Runnable {
    public final HybridBrowserFragment fragment;
    public ShowSpinnerRunnable(HybridBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showStatus(fragment.webView, fragment.getString(StringResources.common_waitdialog_message));
    }
}
