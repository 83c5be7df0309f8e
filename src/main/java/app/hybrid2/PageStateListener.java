package app.hybrid2;

/**
 * Communication interface for events from HybridBrowserFragment to the Activity.
 *
 */
public interface PageStateListener {
    /**
     * Callback for calling activity / fragment that the page is loaded
     */
    public void onPageReady();

    /**
     * Callback for calling activity / fragment that the page failed to load
     */
    public void onPageFailed();
}
