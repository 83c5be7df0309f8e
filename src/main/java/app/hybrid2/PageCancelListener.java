package app.hybrid2;

/**
 * Communication interface for events from HybridBrowserFragment to the Activity.
 *
 */
public interface PageCancelListener {
    /**
     * Optional; HybridBrowserFragment keeps it only when the activity implements it.
     */
    public void onCancel();
}
