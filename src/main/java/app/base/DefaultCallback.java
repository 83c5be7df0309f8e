package app.base;

import app.hybrid2.HybridMessage;
import app.hybrid2.MessageListener;
import app.logging.Logger;

/**
 * Fallback listener for deep link handlers that only logs the result it receives.
 */
public class DefaultCallback implements MessageListener {

    public DefaultCallback(DeepLinkRouter router) {
    }

    /**
     * Handle for {@link DefaultCallback}
     */
    @Override
    public void handle(HybridMessage msg) {
        // An empty message is logged as success, a non-empty one as an error with its url, and
        // null as no result.
        if (msg != null) {
            if (msg.hasNoUrl()) {
                Logger.logDebug(DeepLinkRouter.logTag, "DefaultCallbackHandling SUCCESS: " +
                        msg.action);
            } else {
                Logger.logDebug(DeepLinkRouter.logTag, "DefaultCallbackHandling ERROR: " +
                        msg.url);
            }
        } else {
            Logger.logDebug(DeepLinkRouter.logTag, "DefaultCallbackHandling: NO RESULT");
        }
    }
}
