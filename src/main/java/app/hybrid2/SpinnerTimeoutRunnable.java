/*
 * Shows the fragment's status view with the common wait message over its WebView when run, the
 * same effect as ShowSpinnerRunnable.
 */
package app.hybrid2;

import app.resources.StringResources;

public class SpinnerTimeoutRunnable implements Runnable {
    public final HybridBrowserFragment fragment;

    public SpinnerTimeoutRunnable(HybridBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.showStatus(this.fragment.webView, this.fragment.getString(StringResources.common_waitdialog_message));
    }
}
