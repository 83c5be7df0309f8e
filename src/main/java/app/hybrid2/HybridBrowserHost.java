package app.hybrid2;

import net.rentarex.RequestResult;

/**
 * Communication interface for events from HybridBrowserFragment to the Activity.
 *
 */
public interface HybridBrowserHost {
    public void showMessage(String message);

    /**
     * Called when a session is missing and no IDEN logon can be continued.
     */
    public void onNoSession();

    public void onDocumentReceived(RequestResult result);
}
